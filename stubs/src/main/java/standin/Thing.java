// Stand-in for the Spigot server: part of the small in-memory server behind the API stand-in.
package standin;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Trident;
import org.bukkit.inventory.ItemStack;
import org.bukkit.projectiles.ProjectileSource;

// An entity in a world; dropped items, arrows and tridents are the kinds below.
public class Thing implements Entity {
    final EntityType type;
    Location location;
    float fallDistance;

    Thing(EntityType type, Location location) {
        this.type = type;
        this.location = location;
    }

    public EntityType getType() {
        return type;
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location to) {
        // This stub always moves the entity and reports success. In Spigot, teleport returns false
        // for an entity that has passengers or has been removed.
        location = to;
        return true;
    }

    public void remove() {
        ((StandinWorld) getWorld()).entities.remove(this);
    }

    public void setFallDistance(float distance) {
        fallDistance = distance;
    }

    static class Drop extends Thing implements Item {
        final ItemStack stack;

        Drop(Location location, ItemStack stack) {
            super(EntityType.DROPPED_ITEM, location);
            this.stack = stack.clone();
        }

        public ItemStack getItemStack() {
            return stack;
        }
    }

    static class Shot extends Thing implements Arrow {
        final ProjectileSource shooter;

        Shot(ProjectileSource shooter, Location location) {
            super(EntityType.ARROW, location);
            this.shooter = shooter;
        }

        public ProjectileSource getShooter() {
            return shooter;
        }
    }

    static class Spear extends Thing implements Trident {
        final ProjectileSource shooter;

        Spear(ProjectileSource shooter, Location location) {
            super(EntityType.TRIDENT, location);
            this.shooter = shooter;
        }

        public ProjectileSource getShooter() {
            return shooter;
        }
    }
}
