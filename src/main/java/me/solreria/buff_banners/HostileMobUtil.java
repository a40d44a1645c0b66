/*
 * Decides which entity types count as trackable hostile mobs, reduces mob id strings to a
 * canonical "namespace:path" form, and derives a display name and a class_1767 color from an id.
 * normalizeMobId is the step the id helpers call before any lookup, so input is lowercased and
 * parsed, and blank or unparsable input becomes "". Colors come from a first-match substring
 * table, with a hash-based pick from the palette as fallback, so an id always maps to the same
 * color.
 */
package me.solreria.buff_banners;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1311;
import net.minecraft.class_1569;
import net.minecraft.class_1767;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class HostileMobUtil {
	/**
	 * These four types are excluded even when they pass both hostile checks.
	 */
	private static final Set<class_1299<?>> EXCLUDED_BOSSES = Set.of(
			class_1299.field_6116,
			class_1299.field_6119,
			class_1299.field_6086,
			class_1299.field_6095
	);

	/**
	 * Order matters, because colorForMobId returns the value of the first key found in the path.
	 */
	private static final List<Map.Entry<String, class_1767>> COLOR_HINTS = List.of(
			Map.entry("zombie", class_1767.field_7942),
			Map.entry("skeleton", class_1767.field_7952),
			Map.entry("bogged", class_1767.field_7961),
			Map.entry("stray", class_1767.field_7951),
			Map.entry("creeper", class_1767.field_7961),
			Map.entry("spider", class_1767.field_7963),
			Map.entry("enderman", class_1767.field_7945),
			Map.entry("witch", class_1767.field_7945),
			Map.entry("blaze", class_1767.field_7946),
			Map.entry("ghast", class_1767.field_7952),
			Map.entry("slime", class_1767.field_7961),
			Map.entry("magma", class_1767.field_7964),
			Map.entry("warden", class_1767.field_7955),
			Map.entry("pillager", class_1767.field_7944),
			Map.entry("vindicator", class_1767.field_7944),
			Map.entry("evoker", class_1767.field_7967),
			Map.entry("ravager", class_1767.field_7957),
			Map.entry("phantom", class_1767.field_7955),
			Map.entry("piglin", class_1767.field_7954),
			Map.entry("hoglin", class_1767.field_7957),
			Map.entry("zoglin", class_1767.field_7964),
			Map.entry("shulker", class_1767.field_7958),
			Map.entry("silverfish", class_1767.field_7944),
			Map.entry("guardian", class_1767.field_7955),
			Map.entry("vex", class_1767.field_7951),
			Map.entry("breeze", class_1767.field_7951)
	);

	private HostileMobUtil() {
	}

	public static boolean isTrackableHostile(class_1309 entity) {
		// Goes by the entity's type, so an entity is tracked exactly when its type is.
		return isTrackableHostile(entity.method_5864());
	}

	/**
	 * A type counts when its base class is assignable to class_1569 or its method_5891 value is
	 * class_1311.field_6302; either check alone is enough unless the type is in EXCLUDED_BOSSES.
	 */
	public static boolean isTrackableHostile(class_1299<?> entityType) {
		Class<? extends class_1297> baseClass = entityType.method_31794();
		boolean hostileByClass = class_1569.class.isAssignableFrom(baseClass);
		boolean hostileByCategory = entityType.method_5891() == class_1311.field_6302;
		return (hostileByClass || hostileByCategory) && !EXCLUDED_BOSSES.contains(entityType);
	}

	public static String mobId(class_1299<?> entityType) {
		return class_1299.method_5890(entityType).toString();
	}

	/**
	 * Example: "Creeper" is lowercased to "creeper" and parses to "minecraft:creeper". Input with
	 * a space or other invalid char fails to parse and returns "".
	 */
	public static String normalizeMobId(String input) {
		if (input == null || input.isBlank()) {
			return "";
		}
		String normalized = input.toLowerCase(Locale.ROOT);
		// tryParse reads an id without a colon as minecraft's and gives null where parsing fails.
		class_2960 location = class_2960.method_12829(normalized);
		return location == null ? "" : location.toString();
	}

	/**
	 * Returns null for blank, unparsable or unregistered ids. method_60654 is used only after
	 * normalizeMobId has already parsed the id.
	 */
	public static class_1299<?> entityTypeFromId(String mobId) {
		String normalized = normalizeMobId(mobId);
		if (normalized.isBlank()) {
			return null;
		}
		class_2960 location = class_2960.method_60654(normalized);
		return class_7923.field_41177.method_17966(location).orElse(null);
	}

	/**
	 * Falls back to the literal normalized id as text, which is empty for unparsable input.
	 */
	public static class_2561 mobNameFromId(String mobId) {
		class_1299<?> entityType = entityTypeFromId(mobId);
		if (entityType != null) {
			return entityType.method_5897();
		}
		return class_2561.method_43470(normalizeMobId(mobId));
	}

	/**
	 * Blank ids get class_1767.field_7952. Only the path is matched, so "foo:zombie" and
	 * "minecraft:zombie" get the same color.
	 */
	public static class_1767 colorForMobId(String mobId) {
		String normalized = normalizeMobId(mobId);
		if (normalized.isBlank()) {
			return class_1767.field_7952;
		}
		class_2960 location = class_2960.method_60654(normalized);
		String path = location.method_12832();
		// Keys are matched as substrings of the path; "wither_skeleton", for example, matches
		// "skeleton". When a path contains several keys, the one listed first wins.
		for (Map.Entry<String, class_1767> entry : COLOR_HINTS) {
			if (path.contains(entry.getKey())) {
				return entry.getValue();
			}
		}
		// The fallback pick is stable for a given path. floorMod keeps the index in range when
		// hashCode is negative; for example, a hash of -5 with 16 values gives 11.
		class_1767[] palette = class_1767.values();
		int index = Math.floorMod(path.hashCode(), palette.length);
		return palette[index];
	}
}
