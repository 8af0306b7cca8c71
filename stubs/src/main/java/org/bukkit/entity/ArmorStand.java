// Stand-in for the Bukkit server API (see README): written from the plugin's calls, not from Bukkit.
package org.bukkit.entity;

import java.util.Set;
import java.util.TreeSet;

import org.bukkit.inventory.EntityEquipment;

public class ArmorStand extends Entity {
    private final EntityEquipment equipment = new EntityEquipment();
    private final Set<String> flags = new TreeSet<>();
    private String customName;

    public EntityEquipment getEquipment() { return equipment; }
    public void setCustomName(String name) { customName = name; }
    /**
     * These setters only record a flag shown by toString; nothing here acts on invisibility,
     * gravity or invulnerability as a real armor stand does.
     */
    public void setInvisible(boolean on) { flag("invisible", on); }
    public void setMarker(boolean on) { flag("marker", on); }
    public void setGravity(boolean on) { flag("no-gravity", !on); }
    public void setInvulnerable(boolean on) { flag("invulnerable", on); }
    public void setSmall(boolean on) { flag("small", on); }
    public void setCustomNameVisible(boolean on) { flag("name-shown", on); }

    private void flag(String name, boolean on) {
        if (on) flags.add(name); else flags.remove(name);
    }

    @Override
    public String toString() {
        return super.toString() + " helmet " + equipment.getHelmet() + " name " + customName + " " + flags;
    }
}
