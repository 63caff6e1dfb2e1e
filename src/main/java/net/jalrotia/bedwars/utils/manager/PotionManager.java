/*
 * Fluent builder for potion items, like ItemManager but without hiding attributes; setType adds
 * custom effects and build copies the edited meta onto the stack.
 */
package net.jalrotia.bedwars.utils.manager;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PotionManager {
	
private ItemStack itemStack;
private ItemMeta itemMeta;
	
	public PotionManager(Material material) {
		this.itemStack = new ItemStack(material);		 
		this.itemMeta = itemStack.getItemMeta();
	}

	public PotionManager setAmount(int amount) {
		itemStack.setAmount(amount);
		return this;
	}
	
	public PotionManager setDisplayname(String string) {
		itemMeta.setDisplayName(string);
		return this;
	}
	
	public PotionManager setLore(String... string) {
		itemMeta.setLore(Arrays.asList(string));
		return this;
	}
	
	public PotionManager setType(PotionEffectType type, Integer duration, Integer amplifierfinal, boolean isVisible) {
		((PotionMeta) itemMeta).addCustomEffect(new PotionEffect(type, duration, amplifierfinal), true);
		if(!isVisible) {
			itemMeta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		}
		return this;
	}
	
	public ItemStack build() {
		itemStack.setItemMeta(itemMeta);
		return itemStack;
	}

}
