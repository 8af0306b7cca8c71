// Stand-in for the Bukkit server API (see README): written from the plugin's calls, not from Bukkit.
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.potion.PotionType;

public class PotionMeta extends ItemMeta {
    private PotionType basePotionType;

    public void setBasePotionType(PotionType type) { basePotionType = type; }

    @Override
    protected List<Object> state() {
        List<Object> state = super.state();
        state.add(basePotionType);
        return state;
    }

    @Override
    public String toString() {
        return basePotionType + " " + super.toString();
    }
}
