// Stands in for the server: the potion effect types that the plug-in casts.
package org.bukkit.potion;

public enum PotionEffectType {
	POISON
}
