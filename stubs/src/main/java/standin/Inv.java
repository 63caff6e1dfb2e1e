// Stand-in for the Spigot server: part of the small in-memory server behind the API stand-in.
package standin;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

// A chest-like inventory, or a player's: 36 storage slots (0-8 the hotbar), boots to helmet in 36-39, off hand in 40.
public class Inv implements PlayerInventory {
    final String title;
    final ItemStack[] items;
    final int storage;
    int held;

    Inv(String title, int size, int storage) {
        this.title = title;
        this.items = new ItemStack[size];
        this.storage = storage;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int index) {
        return items[index];
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item == null ? null : item.clone();
    }

    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < add.length; i++) {
            int amount = add[i].getAmount();
            for (int slot = 0; slot < storage && amount > 0; slot++) {
                if (add[i].isSimilar(items[slot])) {
                    int moved = Math.max(0, Math.min(amount, add[i].getMaxStackSize() - items[slot].getAmount()));
                    items[slot].setAmount(items[slot].getAmount() + moved);
                    amount -= moved;
                }
            }
            for (int slot = 0; slot < storage && amount > 0; slot++) {
                if (items[slot] == null) {
                    items[slot] = add[i].clone();
                    items[slot].setAmount(Math.min(amount, add[i].getMaxStackSize()));
                    amount -= items[slot].getAmount();
                }
            }
            if (amount > 0) {
                ItemStack rest = add[i].clone();
                rest.setAmount(amount);
                left.put(i, rest);
            }
        }
        return left;
    }

    public boolean contains(Material material, int amount) {
        return amount <= 0 || Arrays.stream(items).filter(i -> i != null && i.getType() == material).mapToInt(ItemStack::getAmount).sum() >= amount;
    }

    public ItemStack[] getContents() {
        return items.clone();
    }

    public void clear(int index) {
        items[index] = null;
    }

    public void clear() {
        Arrays.fill(items, null);
    }

    public ItemStack getItemInMainHand() {
        // An empty hand gives null here; Bukkit's gives an air stack.
        return items[held];
    }

    public ItemStack getBoots() {
        return items[36];
    }

    public void setArmorContents(ItemStack[] armor) {
        // An array shorter than four throws here; Bukkit clears the armour slots it lacks.
        for (int i = 0; i < 4; i++) {
            setItem(36 + i, armor == null ? null : armor[i]);
        }
    }

    public void setItemInOffHand(ItemStack item) {
        setItem(40, item);
    }

    public void setExtraContents(ItemStack[] extra) {
        // An empty array throws here, where Bukkit clears the off hand.
        setItem(40, extra == null ? null : extra[0]);
    }
}
