package me.garnonix.Powerups;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds the item shown for each powerup; the names and lore here are only text and do not apply
 * the effect.
 */
public class Powerups
{
    //1. Pumpkin delivery //Put a pumpkin on a random opponents head for 10 seconds
    //2. 3 Second Speed Boost //Get a 3 second speed boost
    //3. Strength Buff //Strength II for 3 seconds, followed by Strength I for 4 seconds
    //4. Riptide Trident //Trident which replicates the behavior of riptide
    //5. Machine Gun //Fire arrows at an incredibly rapid rate, players cannot be within 8 blocks

    public static ItemStack get_pumpkin_powerup()
    {
        ItemStack pumpkin = new ItemStack(Material.JACK_O_LANTERN);
        ItemMeta pumpMeta = pumpkin.getItemMeta();
        // Names have no colour code, so they show in the client's default item name style.
        pumpMeta.setDisplayName("Pumpkin Delivery");
        List<String> lore = new ArrayList<>();
        // The 10 seconds here is display text only; the real duration is set wherever the powerup
        // is applied.
        lore.add("Put a pumpkin on a random opponents head for 10 seconds");
        pumpMeta.setLore(lore);
        pumpkin.setItemMeta(pumpMeta);
        return pumpkin;
    }

    public static ItemStack get_speed_powerup()
    {
        ItemStack speed = new ItemStack(Material.BLUE_ICE);
        ItemMeta speedMeta = speed.getItemMeta();
        speedMeta.setDisplayName("3s Speed Boost");
        List<String> lore = new ArrayList<>();
        lore.add("Get a 3 second speed boost");
        speedMeta.setLore(lore);
        speed.setItemMeta(speedMeta);
        return speed;
    }

    public static ItemStack get_strength_powerup()
    {
        ItemStack strength = new ItemStack(Material.ANVIL);
        ItemMeta strengthMeta = strength.getItemMeta();
        strengthMeta.setDisplayName("Strength Buff");
        List<String> lore = new ArrayList<>();
        // This text must be kept in line with the effect code by hand, since nothing links them.
        lore.add("3 seconds Strength II, 4 seconds Strength I.");
        strengthMeta.setLore(lore);
        strength.setItemMeta(strengthMeta);
        return strength;
    }

    public static ItemStack get_riptide_powerup()
    {
        // A plain trident: the lore promises riptide behaviour, but no enchantment is added, so
        // that behaviour has to come from other code.
        ItemStack riptide = new ItemStack(Material.TRIDENT);
        ItemMeta riptideMeta = riptide.getItemMeta();
        riptideMeta.setDisplayName("Riptide Trident");
        List<String> lore = new ArrayList<>();
        lore.add("Trident which replicates the behavior of riptide.");
        riptideMeta.setLore(lore);
        riptide.setItemMeta(riptideMeta);
        return riptide;
    }

    public static ItemStack get_machine_powerup()
    {
        // A target block is used as the icon, not a bow, so the material alone does not show it
        // fires arrows.
        ItemStack machine = new ItemStack(Material.TARGET);
        ItemMeta machineMeta = machine.getItemMeta();
        machineMeta.setDisplayName("Machine Gun");
        List<String> lore = new ArrayList<>();
        // The 1.5 seconds and 8 block range are only text here and are not enforced by this class.
        lore.add("Rapid fire arrows for 1.5 seconds. Note that players cannot be within 8 blocks.");
        machineMeta.setLore(lore);
        machine.setItemMeta(machineMeta);
        return machine;
    }
}
