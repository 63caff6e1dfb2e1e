/*
 * Fluent builder for display items: the meta is fetched once, edited by the setters, and written
 * back to the stack only in build.
 */
package net.jalrotia.bedwars.utils.manager;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemManager {
	
	
	private ItemStack itemStack;
	private ItemMeta itemMeta;
	
	public ItemManager(Material material) {
		this.itemStack = new ItemStack(material);		 
		this.itemMeta = itemStack.getItemMeta();
		// Attribute lines are hidden on every item built here.
		itemMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
	}

	public ItemManager setAmount(int amount) {
		itemStack.setAmount(amount);
		return this;
	}
	
	public ItemManager setDisplayname(String string) {
		itemMeta.setDisplayName(string);
		return this;
	}
	
	public ItemManager setEnchant(Enchantment enchant, int level, boolean isVisible) {
		// Passing true lets levels above the enchantment's normal maximum through.
		itemMeta.addEnchant(enchant, level, true);
		if(!isVisible) {
			itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}
		return this;
	}
	
	public ItemManager setLore(String... string) {
		itemMeta.setLore(Arrays.asList(string));
		return this;
	}
	
	public ItemStack build() {
		// Meta edits are lost unless build runs; each call returns the same stack instance.
		itemStack.setItemMeta(itemMeta);
		return itemStack;
	}

}
