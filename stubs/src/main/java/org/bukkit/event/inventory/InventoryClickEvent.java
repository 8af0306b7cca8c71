// Stand-in for the Bukkit server API (see README): written from the plugin's calls, not from Bukkit.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
    private final Player player;
    private final InventoryView view;
    private final int slot;

    public InventoryClickEvent(Player player, InventoryView view, int slot) {
        this.player = player;
        this.view = view;
        this.slot = slot;
    }

    public Player getWhoClicked() { return player; }
    public InventoryView getView() { return view; }
    public Inventory getInventory() { return view.getTopInventory(); }
    public int getSlot() { return slot; }
    /**
     * Reads only the top inventory; Bukkit reads whichever inventory holds the clicked slot.
     */
    public ItemStack getCurrentItem() { return view.getTopInventory().getItem(slot); }
}
