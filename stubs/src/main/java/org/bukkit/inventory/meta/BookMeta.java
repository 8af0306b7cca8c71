// Stand-in for the Bukkit server API (see README): written from the plugin's calls, not from Bukkit.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BookMeta extends ItemMeta {
    private String title, author;
    private List<String> pages = new ArrayList<>();

    /**
     * Bukkit refuses titles over 32 characters and returns a boolean; this takes any title.
     */
    public void setTitle(String title) { this.title = title; }
    public void setAuthor(String author) { this.author = author; }
    public void addPage(String... add) { pages.addAll(Arrays.asList(add)); }

    @Override
    protected List<Object> state() {
        List<Object> state = super.state();
        state.addAll(Arrays.asList(title, author, pages));
        return state;
    }

    @Override
    public BookMeta clone() {
        BookMeta copy = (BookMeta) super.clone();
        copy.pages = new ArrayList<>(pages);
        return copy;
    }

    @Override
    public String toString() {
        return "\"" + title + "\" by " + author + ", " + pages.size() + " pages";
    }
}
