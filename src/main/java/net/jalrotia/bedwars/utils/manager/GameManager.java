/*
 * Runs a single match through three timed phases: waiting, running and ending. Each phase is a
 * repeating Bukkit task that fires once a second (every 20 ticks) and counts down its own static
 * counter. start() loads the three durations from config, clears non-player entities and begins
 * the waiting countdown. When that countdown reaches zero, teamless players are placed into the
 * smallest team and teleported, and the game phase begins. The game phase ends on its own timer or
 * when tryToSetWinner finds exactly one team with living players; both routes go through startEnd,
 * which sends players to the lobby, kicks them and shuts the server down.
 */
package net.jalrotia.bedwars.utils.manager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import net.jalrotia.bedwars.Main;
import net.jalrotia.bedwars.enums.GameState;
import net.jalrotia.bedwars.enums.Team;
import net.jalrotia.bedwars.utils.BWPlayer;
import net.jalrotia.bedwars.utils.ResourceSpawner;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

public class GameManager {
	
	/**
	 * Stays null until start() or another caller sets it, so isState returns false for every state
	 * before then.
	 */
	private static GameState currentState;
	private static String matchID = "N/A";
	private static Integer waitingTime = 30;
	/**
	 * 60*30 = 1800 seconds, i.e. thirty minutes; like the other two defaults, start() overwrites
	 * it from config.
	 */
	private static Integer gameTime = (60*30);
	private static Integer endTime = 30;
	
	/**
	 * The handles are kept so the stop methods can cancel them; each stop method dereferences its
	 * handle, so it must only be called after the matching start method has assigned it.
	 */
	private static BukkitTask waitingTask;
	private static BukkitTask gameTask;
	private static BukkitTask endTask;
	
	/**
	 * The state is set to WAITING before the countdown task exists, so the scoreboard and other
	 * code see WAITING from the first tick.
	 */
	public static void start() {
		setState(GameState.WAITING);
		setWaitingtime(Main.getInstance().getConfig().getInt("game.waiting_time"));
		setGametime(Main.getInstance().getConfig().getInt("game.game_time"));
		setEndtime(Main.getInstance().getConfig().getInt("game.end_time"));
		
		// Clears everything in the configured world except players, such as dropped items or mobs,
		// so the lobby phase starts empty.
		for(Entity e : Bukkit.getWorld(Main.getInstance().getConfig().getString("server.worldname")).getEntities()) {
			if(!e.getType().equals(EntityType.PLAYER)) {
				e.remove();
			}
		}
		
		startWaiting();
	}
	
	/**
	 * The first run comes after a 20-tick delay and then every 20 ticks; the scoreboard refreshes
	 * every second even while the countdown is paused.
	 */
	public static void startWaiting() {
		waitingTask = Bukkit.getScheduler().runTaskTimer(Main.getInstance(), new Runnable() {

			@Override
			public void run() {
				
				for(Player players : Bukkit.getOnlinePlayers()) {
					ScoreBoardManager.refreshScoreboard(players);
				}
				
				// The countdown only advances while enough players are registered; if the count
				// drops below the minimum, it pauses without resetting. For example, with a
				// minimum of 2 and 30 seconds, each second with two or more players lowers the
				// counter and shows titles 29, 28, and so on.
				if(BWPlayer.bwPlayers.size() >= Main.getInstance().getConfig().getInt("game.minimum_players")) {
					waitingTime--;
					
					
					for(Player players : Bukkit.getOnlinePlayers()) {
						if(BWPlayer.getMinedarkPlayer(players).isAlive()) {
							BWPlayer.getMinedarkPlayer(players).sendTitle("§a"+waitingTime, "");
						}
					}

					// The test is for exactly zero, so the match-start block runs once, on the
					// tick that brings the counter to 0.
					if(waitingTime == 0) {
						
						for(Player players : Bukkit.getOnlinePlayers()) {
							if(BWPlayer.getMinedarkPlayer(players).isAlive()) {
								BWPlayer.getMinedarkPlayer(players).sendTitle(Main.getInstance().getConfig().getString("game.map_name"),Main.getInstance().getConfig().getString("game.map_created_by"));
								
								// Puts a teamless player into the smallest team, with ties going
								// to red, then blue, then green, then yellow. With sizes red 2,
								// blue 1, green 1, yellow 1, red fails its first test and blue
								// joins. Each add changes the sizes the next player is compared
								// against, so the teams fill round-robin from empty.
								if(BWPlayer.getMinedarkPlayer(players).getTeam() == null) {
									if(Team.redPlayers.size() <= Team.bluePlayers.size() && Team.redPlayers.size() <= Team.greenPlayers.size() && Team.redPlayers.size() <= Team.yellowPlayers.size()) {
										Team.redPlayers.add(players.getName());
									} else if(Team.bluePlayers.size() <= Team.redPlayers.size() && Team.bluePlayers.size() <= Team.greenPlayers.size() && Team.bluePlayers.size() <= Team.yellowPlayers.size()){
										Team.bluePlayers.add(players.getName());
									} else if(Team.greenPlayers.size() <= Team.bluePlayers.size() && Team.greenPlayers.size() <= Team.redPlayers.size() && Team.greenPlayers.size() <= Team.yellowPlayers.size()){
										Team.greenPlayers.add(players.getName());
									} else if(Team.yellowPlayers.size() <= Team.bluePlayers.size() && Team.yellowPlayers.size() <= Team.greenPlayers.size() && Team.yellowPlayers.size() <= Team.redPlayers.size()){
										Team.yellowPlayers.add(players.getName());
									}
								}
								
								// The teleport comes after team assignment, so a player placed
								// just above already has a team when teleportToSpawn runs.
								BWPlayer.getMinedarkPlayer(players).teleportToSpawn();
								if(isKitEnabled()) {
									// The kit is given two ticks after the teleport rather than in
									// the same tick.
									Bukkit.getScheduler().runTaskLater(Main.getInstance(), new Runnable() {
										@Override
										public void run() {
											BWPlayer.getMinedarkPlayer(players).addKit();
										}
									}, 2L);
								}
							}
						}
						// A second sweep removes entities that appeared during the waiting phase
						// before play begins.
						for(Entity e : Bukkit.getWorld(Main.getInstance().getConfig().getString("server.worldname")).getEntities()) {
							if(!e.getType().equals(EntityType.PLAYER)) {
								e.remove();
							}
						}
						// The waiting task is cancelled before the game starts, so the countdown
						// does not keep running below zero alongside the game.
						stopWaitingTask();
						startGame();
					}
					
				}
			}
			
		}, 20L, 20L);
	}
	
	public static void stopWaitingTask() {
		if(!waitingTask.isCancelled()) {
			waitingTask.cancel();
		}
		
	}
	
	@SuppressWarnings("deprecation")
	public static void startGame() {
		setState(GameState.RUNNING);
		
		// The match row is written and then looked up by the same timestamp string; a null ID
		// becomes "N/A". Every registered player has one match added to their count.
		if(isMySQLEnabled()) {
			Date curDate = new Date();
		 	SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		 	String date = format.format(curDate);
			SQLManager.createMatch(date);
			matchID = Objects.toString(SQLManager.getMatchID(date), "N/A");

			for(BWPlayer player : BWPlayer.bwPlayers){
		        player.addMatch(1);
			}

		} else {
			matchID = "N/A";
		}
		
		// Resource spawning starts before the first game tick is scheduled.
		ResourceSpawner.StartSpawning();
		
		gameTask = Bukkit.getScheduler().runTaskTimer(Main.getInstance(), new Runnable() {

			@Override
			public void run() {
				// The decrement happens before the refresh, so the scoreboard shows the time left
				// after this second.
				gameTime--;
				
				for(Player players : Bukkit.getOnlinePlayers()) {
					ScoreBoardManager.refreshScoreboard(players);
				}
				
				// Timing out produces no winner: every living player is told they lost and becomes
				// a spectator.
				if(gameTime == 0) {
					for(Player players : Bukkit.getOnlinePlayers()) {
						BWPlayer bwplayers = BWPlayer.getMinedarkPlayer(players);
						if(bwplayers.isAlive()) {
							bwplayers.sendMessage(true, "§a==========================");
							bwplayers.sendMessage(true, "   §f§lSajnáljuk, VESZÍTETTÉL!");
							bwplayers.sendMessage(true, "§a==========================");
							bwplayers.setSpectator();
							
							bwplayers.sendMessage(true, "§");
							bwplayers.sendTitle("§eVége a játéknak", "§6Egyik csapat sem nyerte meg az arénát!");
						}
					}
					
					// The end phase is started first; cancelling the game task from inside its own
					// run lets this run finish and prevents any later ones.
					startEnd();
					stopGameTask();
				}
				
			}
			
		}, 20L, 20L);
		
		
	}
	
	public static void stopGameTask() {
		if(!gameTask.isCancelled()) {
			gameTask.cancel();
		}
	}
	
	@SuppressWarnings("deprecation")
	public static void tryToAddSpec(Player player) {
		BWPlayer bw_player = BWPlayer.getMinedarkPlayer(player);
		if(!Team.getBedStatus(bw_player.getTeam())) {
			bw_player.setSpectator();
		}
	}
	
	@SuppressWarnings("deprecation")
	public static void startEnd() {
		setState(GameState.END);
		
		for(Player players : Bukkit.getOnlinePlayers()) {
			BWPlayer.getMinedarkPlayer(players).sendMessage(true, "§f30 másodpercen belül mindenki visszakerül a lobby-ba!");
		}
		
		// The counter keeps running past zero, and events are keyed to it. With endTime 30,
		// players are sent to the lobby after 30 seconds, anyone still online is kicked at 35
		// seconds, and the server shuts down at 45 seconds.
		endTask = Bukkit.getScheduler().runTaskTimer(Main.getInstance(), new Runnable() {

			@SuppressWarnings("deprecation")
			@Override
			public void run() {
				
				endTime--;
				
				for(Player players : Bukkit.getOnlinePlayers()) {
					ScoreBoardManager.refreshScoreboard(players);
				}
				
				if(endTime == 0) {
					for(Player players : Bukkit.getOnlinePlayers()) {
						BWPlayer.getMinedarkPlayer(players).sendServer(Main.getInstance().getConfig().getString("server.lobby"));
					}
				}
				if(endTime == -5) {
					for(Player players : Bukkit.getOnlinePlayers()) {
						players.kickPlayer("§bUjraindulas...");
					}
				}
				if(endTime == -15) {
					Bukkit.getConsoleSender().sendMessage("§bSzerver leállítása...");
					Bukkit.getConsoleSender().sendMessage("§bÚjraindulás...");
					Bukkit.getConsoleSender().sendMessage("§bMap-visszaállítása...");
					Bukkit.shutdown();
				}
			}
		}, 20L, 20L);
	}
	
	public static void stopEndTask() {
		if(!endTask.isCancelled()) {
			endTask.cancel();
		}
	}
	
	/**
	 * Does nothing in WAITING or END, so a repeat call after a win has already moved the state to
	 * END is ignored. Teams are checked in the order blue, red, green, yellow. A team wins only
	 * when it has living players and all three others have none. If two or more teams have living
	 * players, or none do, nothing happens.
	 */
	public static void tryToSetWinner() {
		
		if(!isState(GameState.WAITING)&&!isState(GameState.END)) {
		
			if(Team.getAliveSize(Team.BLUE) > 0 && Team.getAliveSize(Team.RED) == 0 && Team.getAliveSize(Team.YELLOW) == 0 && Team.getAliveSize(Team.GREEN) == 0) {
		        for(Player playersRAW : Bukkit.getOnlinePlayers()) {
		        	BWPlayer players = BWPlayer.getMinedarkPlayer(playersRAW);
		            
		            // Every online player becomes a spectator, winners included. Players with no
		            // team get no title or message.
		            players.setSpectator();
		            
		            if(players.getTeam() != null) {
		            
		            if(players.getTeam().equals(Team.BLUE)) {
		            
			            players.sendTitle("§aNyertél!","§fGratulálunk, megnyerted az arénát!");
					    players.sendMessage(true, "§a=================================");
					    players.sendMessage(true, "    §f§lGratulálunk, NYERTÉL!  ");
					    players.sendMessage(true, "§a=================================");
					    if(isMySQLEnabled()) {
					    	// A win is recorded only when MySQL is enabled; without it, the result
					    	// is only announced.
					    	players.addWin(1);
					    }
		            } else {
		            	players.sendTitle("§eVége a játéknak", "§6A §9Kék §6csapat nyerte az arénát!");
		        		players.sendMessage(true, "§a==========================");
		        		players.sendMessage(true, "   §f§lSajnáljuk, VESZÍTETTÉL!");
		        		players.sendMessage(true, "§a==========================");
		            }
		            }
		        }
		        // As in the timeout path, the end phase is started before the game task is
		        // cancelled.
		        startEnd();
		        stopGameTask();
			} else if(Team.getAliveSize(Team.RED) > 0 && Team.getAliveSize(Team.BLUE) == 0 && Team.getAliveSize(Team.YELLOW) == 0 && Team.getAliveSize(Team.GREEN) == 0) {
		        for(Player playersRAW : Bukkit.getOnlinePlayers()) {
		        	BWPlayer players = BWPlayer.getMinedarkPlayer(playersRAW);
		            
		            players.setSpectator();
		            if(players.getTeam() != null) {
		            	if(players.getTeam().equals(Team.RED)) {
				            players.sendTitle("§aNyertél!","§fGratulálunk, megnyerted az arénát!");
							players.sendMessage(true, "§a=================================");
							players.sendMessage(true, "    §f§lGratulálunk, NYERTÉL!  ");
							players.sendMessage(true, "§a=================================");
							if(isMySQLEnabled()) {
								players.addWin(1);
							}
		            	} else {
		            		players.sendTitle("§eVége a játéknak", "§6A §cPiros §6csapat nyerte az arénát!");
		        			players.sendMessage(true, "§a==========================");
		        			players.sendMessage(true, "   §f§lSajnáljuk, VESZÍTETTÉL!");
		        			players.sendMessage(true, "§a==========================");
		            	}
		        	}
		        }
		        startEnd();
		        stopGameTask();
			} else if(Team.getAliveSize(Team.GREEN) > 0 && Team.getAliveSize(Team.RED) == 0 && Team.getAliveSize(Team.YELLOW) == 0 && Team.getAliveSize(Team.BLUE) == 0) {
		        for(Player playersRAW : Bukkit.getOnlinePlayers()) {
		        	BWPlayer players = BWPlayer.getMinedarkPlayer(playersRAW);
		            
		            players.setSpectator();
		            if(players.getTeam() != null) {
		            	if(players.getTeam().equals(Team.GREEN)) {
				            players.sendTitle("§aNyertél!","§fGratulálunk, megnyerted az arénát!");
							players.sendMessage(true, "§a=================================");
							players.sendMessage(true, "    §f§lGratulálunk, NYERTÉL!  ");
							players.sendMessage(true, "§a=================================");
							if(isMySQLEnabled()) {
								players.addWin(1);
							}
		            	} else {
		            		players.sendTitle("§eVége a játéknak", "§6A §aZöld §6csapat nyerte az arénát!");
		        			players.sendMessage(true, "§a==========================");
		        			players.sendMessage(true, "   §f§lSajnáljuk, VESZÍTETTÉL!");
		        			players.sendMessage(true, "§a==========================");
		            	}
		        	}
		        }
		        startEnd();
		        stopGameTask();
			} else if(Team.getAliveSize(Team.YELLOW) > 0 && Team.getAliveSize(Team.RED) == 0 && Team.getAliveSize(Team.GREEN) == 0 && Team.getAliveSize(Team.BLUE) == 0) {
		        for(Player playersRAW : Bukkit.getOnlinePlayers()) {
		        	BWPlayer players = BWPlayer.getMinedarkPlayer(playersRAW);
		            
		            players.setSpectator();
		            if(players.getTeam() != null) {
		            	if(players.getTeam().equals(Team.YELLOW)) {
				            players.sendTitle("§aNyertél!","§fGratulálunk, megnyerted az arénát!");
							players.sendMessage(true, "§a=================================");
							players.sendMessage(true, "    §f§lGratulálunk, NYERTÉL!  ");
							players.sendMessage(true, "§a=================================");
							if(isMySQLEnabled()) {
								players.addWin(1);
							}
		            	} else {
		            		players.sendTitle("§eVége a játéknak", "§6A §eSárga §6csapat nyerte az arénát!");
		        			players.sendMessage(true, "§a==========================");
		        			players.sendMessage(true, "   §f§lSajnáljuk, VESZÍTETTÉL!");
		        			players.sendMessage(true, "§a==========================");
		            	}
		            }
		        }
		        startEnd();
		        stopGameTask();
			}
		
		}
	}


	public static void setState(GameState state) {
		currentState = state;
	}
	
	public static GameState getState() {
		return currentState;
	}
	
	/**
	 * Compares references, which is exact for enum constants; before any state is set, it compares
	 * against null.
	 */
	public static Boolean isState(GameState state) {
		return currentState == state;
	}
	
	public static void setMatchID(String s) {
		matchID = s;
	}
	
	public static String getMatchID() {
		return matchID;
	}
	
	public static void setWaitingtime(Integer time) {
		waitingTime = time;
	}
	
	public static Integer getWaitingTime() {
		return waitingTime;
	}
	
	public static void setGametime(Integer time) {
		gameTime = time;
	}
	
	public static Integer getGametime() {
		return gameTime;
	}
	
	public static void setEndtime(Integer time) {
		endTime = time;
	}
	
	public static Integer getEndtime() {
		return endTime;
	}
	
	/**
	 * These flags read the config on every call rather than caching it, so they reflect whatever
	 * configuration is currently loaded.
	 */
	public static Boolean isMySQLEnabled() {
		return Main.getInstance().getConfig().getBoolean("mysql.enabled");
	}
	
	public static Boolean isKitEnabled() {
		return Main.getInstance().getConfig().getBoolean("game.kit-enabled");
	}
	
	public static Boolean isBoostedShoesEnabled() {
		return Main.getInstance().getConfig().getBoolean("game.boosted-shoes-enabled");
	}
	
	/**
	 * Removes the name from the first list that contains it, checked in the order red, green,
	 * yellow, blue, so at most one list is changed; a name in none of them is ignored.
	 */
	public static void removeFromTeams(Player player) {
		if(Team.redPlayers.contains(player.getName())) {
			Team.redPlayers.remove(player.getName());
		} else if(Team.greenPlayers.contains(player.getName())) {
			Team.greenPlayers.remove(player.getName());
		} else if(Team.yellowPlayers.contains(player.getName())) {
			Team.yellowPlayers.remove(player.getName());
		} else if(Team.bluePlayers.contains(player.getName())) {
			Team.bluePlayers.remove(player.getName());
		}
	}
	

}
