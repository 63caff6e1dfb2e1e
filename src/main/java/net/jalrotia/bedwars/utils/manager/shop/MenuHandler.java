/*
 * Handles clicks in the plugin's chest menus: team selection, the main shop with its category
 * buttons and team shop-level upgrades, and the category, exchange and mini-shop menus where a
 * click buys an item. The single listener method reads the open view's title and the clicked
 * item's display name. It cancels the click in any recognised menu and dispatches by comparing
 * these strings against fixed titles and ShopItem names. Purchases go through canBuy, which checks
 * gold ingots, iron ingots and bricks in the player's inventory, and then through buyItem, which
 * hands over a cleaned copy of the clicked item and removes the price stack by stack.
 */
package net.jalrotia.bedwars.utils.manager.shop;

import net.jalrotia.bedwars.Main;
import net.jalrotia.bedwars.enums.ShopItem;
import net.jalrotia.bedwars.enums.Team;
import net.jalrotia.bedwars.utils.BWPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;

/**
 * Holds no state of its own. Team membership, shop levels and the player-to-shop-team lookup all
 * live in Team and Menus, which this class reads and updates.
 */
public class MenuHandler implements Listener {
	
	/**
	 * Registers this instance with the server's plugin manager, so creating the object is all it
	 * takes to start receiving click events.
	 */
	public MenuHandler(Main main) {
		main.getServer().getPluginManager().registerEvents(this, main);
	}

	/**
	 * Runs for every inventory click and skips clickers that are not players. Each menu branch
	 * below is a separate if keyed on the view title, so one click can run several branches when a
	 * title contains more than one of the tested pieces.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onClick(InventoryClickEvent e) {
		if (e.getWhoClicked() instanceof Player) {
			final Player rawPlayer = (Player) e.getWhoClicked();
			// The wrapper supplies the current team, team colour and name, and sends prefixed
			// messages. The Player itself is still used for inventory and team-membership calls.
			BWPlayer player = BWPlayer.getMinedarkPlayer(rawPlayer);
			try {
				// Menus are told apart only by their title, so a changed menu title must be
				// changed here too.
				String inventoryName = e.getView().getTitle();
				ItemStack clickedItem = e.getCurrentItem();
				// Reading the name goes through the item and its meta. Any exception here ends
				// handling before setCancelled is reached, so such a click keeps the server's
				// default behaviour.
				String clickedItemName = e.getCurrentItem().getItemMeta().getDisplayName();
				// This check runs before, and apart from, the title checks, so the back button
				// reopens the main shop from any menu that shows it. That menu's own branch below
				// still cancels the click.
				if (clickedItemName.equals(ShopItem.BACK_TO_MAIN_MENU.getName())) {
					Menus.openMainShop(rawPlayer);
				}
				// Team picker. Each of the four buttons runs the same steps: refuse a player
				// already on that team, refuse a full team, leave the current team if there is
				// one, then join.
				if (inventoryName.equals("§8Csapat választó")) {
					// Cancelling keeps the menu icons from being picked up or moved.
					e.setCancelled(true);
					if (clickedItemName.equals("§9Kék csapat")) {
						if (player.getTeam() != null)
							if (player.getTeam().equals(Team.BLUE)) {
								player.sendMessage(true, "§7Már csatlakoztál ehhez a csapathoz!");
								return;
							}
						// A team is full at four members, so a fifth join is refused.
						if (Team.getMembers(Team.BLUE).size() >= 4) {
							player.sendMessage(true, "§7Ez a csapat tele van!");
							return;
						}
						// Leaving first keeps the player on one team only. A player with no team
						// goes straight to joining.
						if (player.getTeam() != null)
							Team.removeMember(player.getTeam(), rawPlayer);
						Team.addMember(Team.BLUE, rawPlayer);
						player.sendMessage(true, "§7Sikeresen csatlakoztál a §9Kék §7csapathoz!");
					} else if (clickedItemName.equals("§4Piros csapat")) {
						if (player.getTeam() != null)
							if (player.getTeam().equals(Team.RED)) {
								player.sendMessage(true, "§7Már csatlakoztál ehhez a csapathoz!");
								return;
							}
						if (Team.getMembers(Team.RED).size() >= 4) {
							player.sendMessage(true, "§7Ez a csapat tele van!");
							return;
						}
						if (player.getTeam() != null)
							Team.removeMember(player.getTeam(), rawPlayer);
						Team.addMember(Team.RED, rawPlayer);
						player.sendMessage(true, "§7Sikeresen csatlakoztál a §4Piros §7csapathoz!");
					} else if (clickedItemName.equals("§eSárga csapat")) {
						if (player.getTeam() != null)
							if (player.getTeam().equals(Team.YELLOW)) {
								player.sendMessage(true, "§7Már csatlakoztál ehhez a csapathoz!");
								return;
							}
						if (Team.getMembers(Team.YELLOW).size() >= 4) {
							player.sendMessage(true, "§7Ez a csapat tele van!");
							return;
						}
						if (player.getTeam() != null)
							Team.removeMember(player.getTeam(), rawPlayer);
						Team.addMember(Team.YELLOW, rawPlayer);
						player.sendMessage(true, "§7Sikeresen csatlakoztál a §eSárga §7csapathoz!");
					} else if (clickedItemName.equals("§aZöld csapat")) {
						if (player.getTeam() != null)
							if (player.getTeam().equals(Team.GREEN)) {
								player.sendMessage(true, "§7Már csatlakoztál ehhez a csapathoz!");
								return;
							}
						if (Team.getMembers(Team.GREEN).size() >= 4) {
							player.sendMessage(true, "§7Ez a csapat tele van!");
							return;
						}
						if (player.getTeam() != null)
							Team.removeMember(player.getTeam(), rawPlayer);
						Team.addMember(Team.GREEN, rawPlayer);
						player.sendMessage(true, "§7Sikeresen csatlakoztál a §aZöld §7csapathoz!");
					}
				}
				// Main shop. The title is matched with contains, and each category button is found
				// by a piece of its display name and opens that category's menu.
				if (inventoryName.contains("§8Vásárlás")) {
					e.setCancelled(true);

					if (clickedItemName.contains("Építőanyagok"))
						Menus.openBuildingsShop(rawPlayer);
					if (clickedItemName.contains("Élelmek"))
						Menus.openFoodsShop(rawPlayer);
					if (clickedItemName.contains("Eszközök"))
						Menus.openTools(rawPlayer);
					if (clickedItemName.contains("Kardok"))
						Menus.openSwords(rawPlayer);
					if (clickedItemName.contains("Páncélok"))
						Menus.openArmorsShop(rawPlayer);
					if (clickedItemName.contains("Bájitalok"))
						Menus.openPotions(rawPlayer);
					if (clickedItemName.contains("Ládák"))
						Menus.openChests(rawPlayer);
					if (clickedItemName.contains("Íjak"))
						Menus.openBows(rawPlayer);
					if (clickedItemName.contains("Speciális"))
						Menus.openSpecials(rawPlayer);
					// The upgrade is charged through buyItem with a null item, so only the price
					// is taken and nothing is given. The new level is set on the team recorded in
					// Menus.inWhatTeamsShop for this player.
					if (clickedItemName.equals(ShopItem.UPGRADE_SHOP_TO_LVL_2.getName())) {
						if (canBuy(rawPlayer, ShopItem.UPGRADE_SHOP_TO_LVL_2.getGoldPrice(),
								ShopItem.UPGRADE_SHOP_TO_LVL_2.getIronPrice(),
								ShopItem.UPGRADE_SHOP_TO_LVL_2.getBronzePrice())) {
							buyItem(null, ShopItem.UPGRADE_SHOP_TO_LVL_2, rawPlayer);
							Team.setShopLevel(Menus.inWhatTeamsShop.get(rawPlayer), 2);
							rawPlayer.closeInventory();
							// Every member of that team, looked up by name, gets a message naming
							// the buyer in the buyer's team colour.
							for (String playernames : Team.getMembers(Menus.inWhatTeamsShop.get(rawPlayer))) {
								Player playersRaw = Bukkit.getPlayer(playernames);
								BWPlayer players = BWPlayer.getMinedarkPlayer(playersRaw);
								players.sendMessage(true, player.getTeamColor() + player.getName() + " §amagasabb szintre fejlesztette a csapatod boltosát!");
							}
						} else {
							// Without enough of all three resources, the menu closes and nothing
							// is charged.
							rawPlayer.closeInventory();
							player.sendMessage(true, "§cNincs elegendő nyersanyag a birtokodban!");
						}

					}
					// Same steps as the level 2 upgrade, but sets level 3. The two buttons are
					// told apart only by ShopItem name.
					if (clickedItemName.equals(ShopItem.UPGRADE_SHOP_TO_LVL_3.getName())) {
						if (canBuy(rawPlayer, ShopItem.UPGRADE_SHOP_TO_LVL_3.getGoldPrice(),
								ShopItem.UPGRADE_SHOP_TO_LVL_3.getIronPrice(),
								ShopItem.UPGRADE_SHOP_TO_LVL_3.getBronzePrice())) {
							buyItem(null, ShopItem.UPGRADE_SHOP_TO_LVL_3, rawPlayer);
							Team.setShopLevel(Menus.inWhatTeamsShop.get(rawPlayer), 3);
							rawPlayer.closeInventory();
							for (String playernames : Team.getMembers(Menus.inWhatTeamsShop.get(rawPlayer))) {
								Player playersRaw = Bukkit.getPlayer(playernames);
								BWPlayer players = BWPlayer.getMinedarkPlayer(playersRaw);
								players.sendMessage(true, player.getTeamColor() + player.getName() + " §amagasabb szintre fejlesztette a csapatod boltosát!");
							}
						} else {
							rawPlayer.closeInventory();
							player.sendMessage(true, "§cNincs elegendő nyersanyag a birtokodban!");
						}

					}
					if (clickedItemName.equals(ShopItem.NYERSANYAG_VALTO.getName())) {
						Menus.openNyersanyagvalto(rawPlayer);
					}

				}
				// Each category menu, the exchange menu and the mini shop buy the same way. Every
				// ShopItem whose name equals the clicked name is tried in turn.
				if (inventoryName.contains("§8Építőanyagok")) {
					e.setCancelled(true);

					for (ShopItem item : ShopItem.values()) {
						if (clickedItemName.equals(item.getName())) {
							// The price check and the charge use the matched ShopItem's prices.
							// The clicked stack only decides what is handed out.
							if (canBuy(rawPlayer, item.getGoldPrice(), item.getIronPrice(), item.getBronzePrice())) {
								buyItem(clickedItem, item, rawPlayer);
							} else {
								rawPlayer.closeInventory();
								player.sendMessage(true, "§cNincs elég nyersanyag a birtokodban!");
							}
						}
					}
				}
				if (inventoryName.contains("§8Élelmek")) {
					e.setCancelled(true);

					for (ShopItem item : ShopItem.values()) {
						if (clickedItemName.equals(item.getName())) {
							if (canBuy(rawPlayer, item.getGoldPrice(), item.getIronPrice(), item.getBronzePrice())) {
								buyItem(clickedItem, item, rawPlayer);
							} else {
								rawPlayer.closeInventory();
								player.sendMessage(true, "§cNincs elég nyersanyag a birtokodban!");
							}
						}
					}
				}
				if (inventoryName.contains("§8Eszközök")) {
					e.setCancelled(true);

					for (ShopItem item : ShopItem.values()) {
						if (clickedItemName.equals(item.getName())) {
							if (canBuy(rawPlayer, item.getGoldPrice(), item.getIronPrice(), item.getBronzePrice())) {
								buyItem(clickedItem, item, rawPlayer);
							} else {
								rawPlayer.closeInventory();
								player.sendMessage(true, "§cNincs elég nyersanyag a birtokodban!");
							}
						}
					}
				}
				if (inventoryName.contains("§8Kardok")) {
					e.setCancelled(true);

					for (ShopItem item : ShopItem.values()) {
						if (clickedItemName.equals(item.getName())) {
							if (canBuy(rawPlayer, item.getGoldPrice(), item.getIronPrice(), item.getBronzePrice())) {
								buyItem(clickedItem, item, rawPlayer);
							} else {
								rawPlayer.closeInventory();
								player.sendMessage(true, "§cNincs elég nyersanyag a birtokodban!");
							}
						}
					}
				}
				if (inventoryName.contains("§8Páncélok")) {
					e.setCancelled(true);

					for (ShopItem item : ShopItem.values()) {
						if (clickedItemName.equals(item.getName())) {
							if (canBuy(rawPlayer, item.getGoldPrice(), item.getIronPrice(), item.getBronzePrice())) {
								buyItem(clickedItem, item, rawPlayer);
							} else {
								rawPlayer.closeInventory();
								player.sendMessage(true, "§cNincs elég nyersanyag a birtokodban!");
							}
						}
					}
				}
				if (inventoryName.contains("§8Bájitalok")) {
					e.setCancelled(true);

					for (ShopItem item : ShopItem.values()) {
						if (clickedItemName.equals(item.getName())) {
							if (canBuy(rawPlayer, item.getGoldPrice(), item.getIronPrice(), item.getBronzePrice())) {
								buyItem(clickedItem, item, rawPlayer);
							} else {
								rawPlayer.closeInventory();
								player.sendMessage(true, "§cNincs elég nyersanyag a birtokodban!");
							}
						}
					}
				}
				if (inventoryName.contains("§8Ládák")) {
					e.setCancelled(true);

					for (ShopItem item : ShopItem.values()) {
						if (clickedItemName.equals(item.getName())) {
							if (canBuy(rawPlayer, item.getGoldPrice(), item.getIronPrice(), item.getBronzePrice())) {
								buyItem(clickedItem, item, rawPlayer);
							} else {
								rawPlayer.closeInventory();
								player.sendMessage(true, "§cNincs elég nyersanyag a birtokodban!");
							}
						}
					}
				}
				if (inventoryName.contains("§8Íjak")) {
					e.setCancelled(true);

					for (ShopItem item : ShopItem.values()) {
						if (clickedItemName.equals(item.getName())) {
							if (canBuy(rawPlayer, item.getGoldPrice(), item.getIronPrice(), item.getBronzePrice())) {
								buyItem(clickedItem, item, rawPlayer);
							} else {
								rawPlayer.closeInventory();
								player.sendMessage(true, "§cNincs elég nyersanyag a birtokodban!");
							}
						}
					}
				}
				if (inventoryName.contains("§8Speciális")) {
					e.setCancelled(true);

					for (ShopItem item : ShopItem.values()) {
						if (clickedItemName.equals(item.getName())) {
							if (canBuy(rawPlayer, item.getGoldPrice(), item.getIronPrice(), item.getBronzePrice())) {
								buyItem(clickedItem, item, rawPlayer);
							} else {
								rawPlayer.closeInventory();
								player.sendMessage(true, "§cNincs elég nyersanyag a birtokodban!");
							}
						}
					}
				}
				// The exchange menu uses the same loop, so its entries are priced and delivered
				// exactly like shop goods.
				if (inventoryName.contains("§8Nyersanyag váltó")) {
					e.setCancelled(true);

					for (ShopItem item : ShopItem.values()) {
						if (clickedItemName.equals(item.getName())) {
							if (canBuy(rawPlayer, item.getGoldPrice(), item.getIronPrice(), item.getBronzePrice())) {
								buyItem(clickedItem, item, rawPlayer);
							} else {
								rawPlayer.closeInventory();
								player.sendMessage(true, "§cNincs elég nyersanyag a birtokodban!");
							}
						}
					}
				}
				if (inventoryName.contains("§8Mini shop")) {
					e.setCancelled(true);

					for (ShopItem item : ShopItem.values()) {
						if (clickedItemName.equals(item.getName())) {
							if (canBuy(rawPlayer, item.getGoldPrice(), item.getIronPrice(), item.getBronzePrice())) {
								buyItem(clickedItem, item, rawPlayer);
							} else {
								rawPlayer.closeInventory();
								player.sendMessage(true, "§cNincs elég nyersanyag a birtokodban!");
							}
						}
					}
				}
			} catch (Exception e1){
				// clicks on empty slots or items without meta are ignored
			}
		}
	}

	/**
	 * Inventory.contains(Material, amount) counts the material over all stacks, so a price of 5
	 * gold is met by stacks of 3 and 2. All three resources must pass together, and bricks are the
	 * resource the code calls bronze.
	 */
	private static boolean canBuy(Player p, Integer gold, Integer iron, Integer bronze) {
		return p.getInventory().contains(Material.GOLD_INGOT, gold) && p.getInventory().contains(Material.IRON_INGOT, iron) && p.getInventory().contains(Material.BRICK, bronze);
	}

	/**
	 * Gives the player a copy of the clicked stack, then removes each price from the inventory.
	 * Callers check canBuy first, since buyItem does no check of its own; with a null item it only
	 * charges.
	 */
	private static void buyItem(ItemStack item, ShopItem shopitem, Player p) {
	    Integer gold = shopitem.getGoldPrice();
	    Integer iron = shopitem.getIronPrice();
	    Integer bronze = shopitem.getBronzePrice();

		// The back button's ShopItem can match in the category loops, so this return keeps it from
		// handing anything out or charging.
		if (shopitem.equals(ShopItem.BACK_TO_MAIN_MENU))
			return;

		if (item != null) {
			// A new stack of the same type and amount carries none of the menu icon's display name
			// or enchantments, only what is copied onto it below.
			ItemStack finalitem = new ItemStack(item.getType(), item.getAmount());
			// Leather pieces keep the icon's dye colour. Every enchantment listed for the ShopItem
			// is added at its one shared level, and the true flag lets that level go past the
			// normal maximum.
			if (item.getType().equals(Material.LEATHER_HELMET) || item.getType().equals(Material.LEATHER_CHESTPLATE) || item.getType().equals(Material.LEATHER_LEGGINGS) || item.getType().equals(Material.LEATHER_BOOTS)) {
				LeatherArmorMeta meta = (LeatherArmorMeta) finalitem.getItemMeta();
				meta.setColor(((LeatherArmorMeta) item.getItemMeta()).getColor());
				shopitem.getEnchantments()
						.forEach(enchantment -> meta.addEnchant(enchantment, shopitem.getEnchantmentlevels(), true));
				finalitem.setItemMeta(meta);
			} else if (item.getItemMeta().getDisplayName().equals(ShopItem.GYOGYFOZET.getName())) {
				PotionMeta meta = (PotionMeta) finalitem.getItemMeta();
				meta.setLore(null);
				meta.addCustomEffect(new PotionEffect(PotionEffectType.HEAL, 20, 0), true);
				finalitem.setItemMeta(meta);
			} else if (item.getItemMeta().getDisplayName().equals(ShopItem.STRENGTH_POTION.getName())) {
				PotionMeta meta = (PotionMeta) finalitem.getItemMeta();
				meta.setLore(null);
				meta.addCustomEffect(new PotionEffect(PotionType.STRENGTH.getEffectType(), 800, 0), true);
				finalitem.setItemMeta(meta);
			} else if (item.getItemMeta().getDisplayName().equals(ShopItem.SPEED_POTION.getName())) {
				PotionMeta meta = (PotionMeta) finalitem.getItemMeta();
				meta.setLore(null);
				meta.addCustomEffect(new PotionEffect(PotionEffectType.SPEED, 400, 0), true);
				finalitem.setItemMeta(meta);
			} else if (item.getItemMeta().getDisplayName().equals(ShopItem.PEZSGO_MEREG.getName())) {
				PotionMeta meta = (PotionMeta) finalitem.getItemMeta();
				meta.setLore(null);
				meta.addCustomEffect(new PotionEffect(PotionEffectType.POISON, 400, 0), true);
				finalitem.setItemMeta(meta);
			} else if (item.getItemMeta().getDisplayName().equals(ShopItem.PEZSGO_GYOGYIR.getName())) {
				PotionMeta meta = (PotionMeta) finalitem.getItemMeta();
				meta.setLore(null);
				meta.addCustomEffect(new PotionEffect(PotionEffectType.HEAL, 400, 0), true);
				finalitem.setItemMeta(meta);
			} else {
				// Every other item loses its lore and gets the ShopItem's enchantments, if it has
				// any.
				ItemMeta meta = finalitem.getItemMeta();
				meta.setLore(null);
				if (shopitem.getEnchantments() != null) {
					shopitem.getEnchantments()
							.forEach(enchantment -> meta.addEnchant(enchantment, shopitem.getEnchantmentlevels(), true));
				}
				finalitem.setItemMeta(meta);
			}
			// addItem returns the stacks that did not fit. These are dropped at the player's
			// position, so a full inventory still yields the purchase on the ground.
			p.getInventory().addItem(finalitem).values().forEach(left -> p.getWorld().dropItemNaturally(p.getLocation(), left));
			p.updateInventory();
		}

		// Charging walks the slots in order and takes from each matching stack until the price is
		// paid. Example: a price of 5 with stacks of 3 then 10 clears the first (newAmount is -2,
		// so 2 is still owed) and leaves 8 in the second.
		if (gold > 0) {
			int size = p.getInventory().getSize();
			for (int slot = 0; slot < size; slot++) {
				ItemStack is = p.getInventory().getItem(slot);
				if ((is != null) && (Material.GOLD_INGOT == is.getType())) {
					int newAmount = is.getAmount() - gold;
					if (newAmount > 0) {
						is.setAmount(newAmount);
						break;
					}
					p.getInventory().clear(slot);
					// The negative remainder becomes the amount still owed. An exact match gives 0
					// and stops the loop.
					gold = -newAmount;
					if (gold == 0) {
						break;
					}
				}
			}
		}

		// Iron is charged the same way as gold.
		if (iron > 0) {
			int size = p.getInventory().getSize();
			for (int slot = 0; slot < size; slot++) {
				ItemStack is = p.getInventory().getItem(slot);
				if ((is != null) && ((Material.IRON_INGOT == is.getType()))) {
					int newAmount = is.getAmount() - iron;
					if (newAmount > 0) {
						is.setAmount(newAmount);
						break;
					}
					p.getInventory().clear(slot);
					iron = -newAmount;
					if (iron == 0) {
						break;
					}
				}
			}
		}

		// Bricks are charged the same way, slot by slot with the remainder carried over.
		if (bronze > 0) {
			int size = p.getInventory().getSize();
			for (int slot = 0; slot < size; slot++) {
				ItemStack is = p.getInventory().getItem(slot);
				if ((is != null) && (Material.BRICK == is.getType())) {
					int newAmount = is.getAmount() - bronze;
					if (newAmount > 0) {
						is.setAmount(newAmount);
						break;
					}
					p.getInventory().clear(slot);
					bronze = -newAmount;
					if (bronze == 0) {
						break;
					}
				}
			}
		}
	}
}
