// Stand-in for the Bukkit server API (see README): written from the plugin's calls, not from Bukkit.
package org.bukkit.block;

import java.util.List;
import java.util.Map;

import org.bukkit.Material;

public class Block {
    private final Map<List<Integer>, Material> blocks;
    private final List<Integer> cell;

    public Block(Map<List<Integer>, Material> blocks, List<Integer> cell) {
        this.blocks = blocks;
        this.cell = cell;
    }

    public Material getType() { return blocks.getOrDefault(cell, Material.AIR); }
    public void setType(Material type) { blocks.put(cell, type); }
}
