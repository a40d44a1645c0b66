/*
 * Registers the banner blocks, banner items, block entity type, two legacy data components and one
 * MobAuraEffect per trackable hostile mob, and keeps lookup maps from normalized mob id to item
 * and effect. initialize runs at most once: it registers the components first, then builds the
 * sorted list of trackable mob ids from HostileMobUtil. That one list drives both effect
 * registration and item registration. In registerContent the blocks come before the items, which
 * take both blocks, and the block entity type comes last because it names both blocks. The stack
 * helpers write a mob target into custom data, block-entity data, name, lore and color, and
 * readMobTarget falls back through older storage places and migrates what it finds.
 */
package me.solreria.buff_banners;

import com.mojang.serialization.Codec;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.class_124;
import net.minecraft.class_1291;
import net.minecraft.class_1299;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2378;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_5250;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9135;
import net.minecraft.class_9279;
import net.minecraft.class_9290;
import net.minecraft.class_9331;
import net.minecraft.class_9334;

public final class BuffBannersRegistries {
	/**
	 * Used here only in the lore text: Math.round(0.35f * 100f) gives 35, which is shown as
	 * "+35%".
	 */
	public static final float AURA_BONUS_MULTIPLIER = 0.35f;

	/**
	 * Substituted wherever an id normalizes to blank, and used as the target of the base
	 * MOB_BANNER_ITEM.
	 */
	private static final String DEFAULT_MOB_ID = "minecraft:zombie";
	private static final String BANNER_ITEM_PREFIX = "mob_banner_";
	private static final String AURA_EFFECT_PREFIX = "buff_";
	private static final String AURA_GENERIC_EFFECT_ID = "aura_generic";
	private static final String MOB_TARGET_KEY = "mob_target";
	private static final String LEGACY_BONUS_MULTIPLIER_KEY = "bonus_multiplier";
	/**
	 * Set before any registration runs, so a second initialize call returns at once even if the
	 * first one threw partway through.
	 */
	private static boolean initialized = false;

	/**
	 * Keyed by normalized mob id and filled by registerMobAuraEffect; registerMobAuraEffects
	 * clears it first.
	 */
	private static final Map<String, class_6880<class_1291>> MOB_AURA_EFFECTS = new HashMap<>();
	/**
	 * Filled with putIfAbsent, so the first item registered for an id keeps the entry. The base
	 * banner is registered for "minecraft:zombie" before the per-mob items, so it stays the zombie
	 * entry even after a zombie-specific banner is registered.
	 */
	private static final Map<String, class_1792> MOB_BANNER_ITEMS_BY_MOB = new HashMap<>();
	/**
	 * Holds every banner item registered here with its normalized default target; its key set is
	 * also what getAllMobBannerItems returns.
	 */
	private static final Map<class_1792, String> MOB_BANNER_DEFAULT_TARGETS = new HashMap<>();
	/**
	 * Returned for blank or untracked ids; it is null until registerMobAuraEffects assigns it.
	 */
	private static class_6880<class_1291> FALLBACK_MOB_AURA_EFFECT;

	/**
	 * Registered under "mob_target" and "bonus_multiplier". They are read only for migration, and
	 * ensureMobBannerStackData strips them; both stay null until initialize runs.
	 */
	public static class_9331<String> LEGACY_MOB_TARGET_COMPONENT;
	public static class_9331<Float> LEGACY_BONUS_MULTIPLIER_COMPONENT;

	public static MobBannerBlock MOB_BANNER_BLOCK;
	public static MobWallBannerBlock MOB_WALL_BANNER_BLOCK;
	public static class_1792 MOB_BANNER_ITEM;
	public static class_2591<MobBannerBlockEntity> MOB_BANNER_BLOCK_ENTITY;

	private BuffBannersRegistries() {
	}

	public static void initialize() {
		if (initialized) {
			return;
		}
		initialized = true;
		registerLegacyDataComponents();
		// The same list feeds both effects and items, so every per-mob banner has a matching aura
		// effect.
		List<String> trackedMobIds = collectTrackableHostileMobIds();
		registerMobAuraEffects(trackedMobIds);
		registerContent(trackedMobIds);
	}

	private static void registerLegacyDataComponents() {
		// Built with Codec.STRING and a class_9135 stream codec; the float component below uses
		// Codec.FLOAT in the same way.
		LEGACY_MOB_TARGET_COMPONENT = class_2378.method_10230(
				class_7923.field_49658,
				BuffBanners.id(MOB_TARGET_KEY),
				class_9331.<String>method_57873()
						.method_57881(Codec.STRING)
						.method_57882(class_9135.field_48554)
						.method_59871()
						.method_57880()
		);

		LEGACY_BONUS_MULTIPLIER_COMPONENT = class_2378.method_10230(
				class_7923.field_49658,
				BuffBanners.id(LEGACY_BONUS_MULTIPLIER_KEY),
				class_9331.<Float>method_57873()
						.method_57881(Codec.FLOAT)
						.method_57882(class_9135.field_48552)
						.method_59871()
						.method_57880()
		);
	}

	/**
	 * Order is required: both blocks must exist before MobBannerItem receives them, and the block
	 * entity type must come last because it lists both blocks.
	 */
	private static void registerContent(List<String> trackedMobIds) {
		class_2960 standingBannerId = BuffBanners.id("mob_banner");
		// The settings pass through applyBlockRegistryKeyIfPresent with the same id used for
		// registration, so any key stamped on them matches the registry entry.
		MOB_BANNER_BLOCK = class_2378.method_10230(
				class_7923.field_41175,
				standingBannerId,
				new MobBannerBlock(applyBlockRegistryKeyIfPresent(
						class_4970.class_2251.method_9630(class_2246.field_10154).method_9632(1.0f).method_22488(),
						standingBannerId
				))
		);

		class_2960 wallBannerId = BuffBanners.id("mob_wall_banner");
		MOB_WALL_BANNER_BLOCK = class_2378.method_10230(
				class_7923.field_41175,
				wallBannerId,
				new MobWallBannerBlock(applyBlockRegistryKeyIfPresent(
						class_4970.class_2251.method_9630(class_2246.field_10202).method_9632(1.0f).method_22488(),
						wallBannerId
				))
		);

		// The base item takes the "mob_banner" path, which registerMobSpecificBannerItems reserves
		// so that no per-mob item can reuse it.
		MOB_BANNER_ITEM = registerMobBannerItem(
				BuffBanners.id("mob_banner"),
				DEFAULT_MOB_ID
		);
		registerMobSpecificBannerItems(trackedMobIds);

		// Shares the "mob_banner" id with the block and item, but lives in a different registry.
		MOB_BANNER_BLOCK_ENTITY = class_2378.method_10230(
				class_7923.field_41181,
				BuffBanners.id("mob_banner"),
				FabricBlockEntityTypeBuilder.create(MobBannerBlockEntity::new, MOB_BANNER_BLOCK, MOB_WALL_BANNER_BLOCK).build()
		);
	}

	/**
	 * Builds the default components every stack of the item starts with: lore, custom data holding
	 * the target, block-entity data holding the target, the color from colorForMobId, and the
	 * styled name.
	 */
	private static class_1792.class_1793 createBannerItemProperties(String mobId) {
		String normalizedMobId = HostileMobUtil.normalizeMobId(mobId);
		if (normalizedMobId.isBlank()) {
			normalizedMobId = DEFAULT_MOB_ID;
		}
		return new class_1792.class_1793()
				.method_57349(class_9334.field_49632, createBannerLore(normalizedMobId))
				.method_57349(class_9334.field_49628, createMobTargetCustomData(normalizedMobId))
				.method_57349(class_9334.field_49611, createBannerBlockEntityData(normalizedMobId))
				.method_57349(class_9334.field_49620, HostileMobUtil.colorForMobId(normalizedMobId))
				.method_57349(class_9334.field_49631, createStyledBannerName(normalizedMobId));
	}

	private static class_1792 registerMobBannerItem(class_2960 itemId, String mobId) {
		// Normalizing first keeps the map keys and the item's default components in agreement; a
		// blank result falls back to the zombie id.
		String normalizedMobId = HostileMobUtil.normalizeMobId(mobId);
		if (normalizedMobId.isBlank()) {
			normalizedMobId = DEFAULT_MOB_ID;
		}
		class_1792 item = class_2378.method_10230(
				class_7923.field_41178,
				itemId,
				new MobBannerItem(MOB_BANNER_BLOCK, MOB_WALL_BANNER_BLOCK, applyItemRegistryKeyIfPresent(createBannerItemProperties(normalizedMobId), itemId))
		);
		MOB_BANNER_DEFAULT_TARGETS.put(item, normalizedMobId);
		MOB_BANNER_ITEMS_BY_MOB.putIfAbsent(normalizedMobId, item);
		return item;
	}

	/**
	 * Two ids can sanitize to the same path; for example, "minecraft:a/b" and "minecraft:a_b" both
	 * give "mob_banner_a_b". The later one then gets "_" plus its unsigned hashCode appended.
	 * Integer.toUnsignedString turns a negative hash into a large positive number, so no '-'
	 * appears in the suffix.
	 */
	private static void registerMobSpecificBannerItems(List<String> trackedMobIds) {
		Set<String> usedPaths = new HashSet<>();
		usedPaths.add("mob_banner");
		for (String mobId : trackedMobIds) {
			String path = bannerItemPathFromMobId(mobId);
			if (!usedPaths.add(path)) {
				path = path + "_" + Integer.toUnsignedString(mobId.hashCode());
			}
			registerMobBannerItem(BuffBanners.id(path), mobId);
		}
	}

	/**
	 * Any item this class did not register falls back to the zombie id.
	 */
	private static String defaultMobTargetForItem(class_1792 item) {
		return MOB_BANNER_DEFAULT_TARGETS.getOrDefault(item, DEFAULT_MOB_ID);
	}

	/**
	 * Uses the per-mob item when one is mapped, otherwise the base item, then overwrites target,
	 * block-entity data, name and lore. Example: "Minecraft:Zombie" normalizes to
	 * "minecraft:zombie", which maps to the base item through the putIfAbsent rule.
	 */
	public static class_1799 createMobBannerStack(String mobId) {
		String normalizedMobId = HostileMobUtil.normalizeMobId(mobId);
		if (normalizedMobId.isBlank()) {
			normalizedMobId = DEFAULT_MOB_ID;
		}
		class_1792 bannerItem = MOB_BANNER_ITEMS_BY_MOB.getOrDefault(normalizedMobId, MOB_BANNER_ITEM);
		class_1799 stack = new class_1799(bannerItem);
		setMobTarget(stack, normalizedMobId);
		stack.method_57379(class_9334.field_49611, createBannerBlockEntityData(normalizedMobId));
		stack.method_57379(class_9334.field_49631, createStyledBannerName(normalizedMobId));
		stack.method_57379(class_9334.field_49632, createBannerLore(normalizedMobId));
		return stack;
	}

	/**
	 * Unlike the other helpers, this one leaves the stack untouched for a blank id instead of
	 * falling back to zombie.
	 */
	public static void setMobTarget(class_1799 stack, String mobId) {
		String normalizedMobId = HostileMobUtil.normalizeMobId(mobId);
		if (normalizedMobId.isBlank()) {
			return;
		}
		// Writes the target under MOB_TARGET_KEY through class_9279.method_57452, then rewrites
		// the block-entity data and color to match it.
		class_9279.method_57452(class_9334.field_49628, stack, tag -> tag.method_10582(MOB_TARGET_KEY, normalizedMobId));
		stack.method_57379(class_9334.field_49611, createBannerBlockEntityData(normalizedMobId));
		stack.method_57379(class_9334.field_49620, HostileMobUtil.colorForMobId(normalizedMobId));
	}

	/**
	 * Checks custom data first, then the legacy component, then block-entity data, and returns ""
	 * when none of them holds a readable id. A reading call can change the stack: a target found
	 * only in an older place is written back through setMobTarget, so later reads hit the first
	 * branch.
	 */
	public static String readMobTarget(class_1799 stack) {
		String mobId = readMobTargetFromCustomData(stack);
		if (!mobId.isBlank()) {
			return mobId;
		}

		mobId = readMobTargetFromLegacyComponent(stack);
		if (mobId.isBlank()) {
			mobId = readMobTargetFromBlockEntityData(stack);
		}
		if (!mobId.isBlank()) {
			setMobTarget(stack, mobId);
		}
		return mobId;
	}

	public static void ensureMobBannerStackData(class_1799 stack) {
		if (!isMobBannerItem(stack)) {
			return;
		}

		// Read before the legacy components are dropped, so a target stored only there is kept.
		String mobId = readMobTarget(stack);
		if (LEGACY_MOB_TARGET_COMPONENT != null && stack.method_57826(LEGACY_MOB_TARGET_COMPONENT)) {
			stack.method_57381(LEGACY_MOB_TARGET_COMPONENT);
		}
		if (LEGACY_BONUS_MULTIPLIER_COMPONENT != null && stack.method_57826(LEGACY_BONUS_MULTIPLIER_COMPONENT)) {
			stack.method_57381(LEGACY_BONUS_MULTIPLIER_COMPONENT);
		}

		// A stack with no readable target gets its item's default target.
		if (mobId.isBlank()) {
			mobId = defaultMobTargetForItem(stack.method_7909());
			setMobTarget(stack, mobId);
		}

		// Name, lore and block-entity data are added only when missing, so existing values such as
		// a renamed stack survive. The color is always rewritten from the final target.
		if (!stack.method_57826(class_9334.field_49611)) {
			stack.method_57379(class_9334.field_49611, createBannerBlockEntityData(mobId));
		}
		if (!stack.method_57826(class_9334.field_49631)) {
			stack.method_57379(class_9334.field_49631, createStyledBannerName(mobId));
		}
		if (!stack.method_57826(class_9334.field_49632)) {
			stack.method_57379(class_9334.field_49632, createBannerLore(mobId));
		}
		stack.method_57379(class_9334.field_49620, HostileMobUtil.colorForMobId(mobId));
	}

	public static boolean isMobBannerItem(class_1799 stack) {
		return stack.method_7909() instanceof MobBannerItem;
	}

	public static List<class_1792> getAllMobBannerItems() {
		// The list is a snapshot whose order follows the HashMap key set and is unspecified.
		return List.copyOf(MOB_BANNER_DEFAULT_TARGETS.keySet());
	}

	/**
	 * Blank ids and ids with no registered effect both get the generic fallback effect.
	 */
	public static class_6880<class_1291> getMobAuraEffectHolder(String mobId) {
		String normalized = HostileMobUtil.normalizeMobId(mobId);
		if (normalized.isBlank()) {
			return FALLBACK_MOB_AURA_EFFECT;
		}
		return MOB_AURA_EFFECTS.getOrDefault(normalized, FALLBACK_MOB_AURA_EFFECT);
	}

	public static Map<String, class_6880<class_1291>> getMobAuraEffectHolders() {
		// A read-only view that still reflects later changes to the map.
		return Collections.unmodifiableMap(MOB_AURA_EFFECTS);
	}

	/**
	 * Example: "minecraft:zombie" gives
	 * "assets/buff_banners/textures/mob_effect/buff_minecraft__zombie.png".
	 */
	public static String mobAuraEffectTexturePath(String mobId) {
		return "assets/buff_banners/textures/mob_effect/" + auraEffectPathFromMobId(mobId) + ".png";
	}

	/**
	 * Appends " Banner" to the name from HostileMobUtil.mobNameFromId, so an unknown id shows its
	 * raw normalized text, then applies class_124.field_1075.
	 */
	public static class_2561 createStyledBannerName(String mobId) {
		String normalized = HostileMobUtil.normalizeMobId(mobId);
		if (normalized.isBlank()) {
			normalized = DEFAULT_MOB_ID;
		}
		class_5250 baseName = HostileMobUtil.mobNameFromId(normalized).method_27661().method_27693(" Banner");
		return baseName.method_27692(class_124.field_1075).method_27694(style -> style.method_10978(false));
	}

	/**
	 * Produces one line, "+35% damage/resistance to <mob name> when in range", styled with the
	 * same class_124 value as the name.
	 */
	private static class_9290 createBannerLore(String mobId) {
		String normalized = HostileMobUtil.normalizeMobId(mobId);
		if (normalized.isBlank()) {
			normalized = DEFAULT_MOB_ID;
		}
		class_5250 line = class_2561.method_43470("+" + Math.round(AURA_BONUS_MULTIPLIER * 100f) + "% damage/resistance to ")
				.method_10852(HostileMobUtil.mobNameFromId(normalized).method_27661())
				.method_27693(" when in range");
		return new class_9290(List.of(line.method_27694(style -> style.method_10977(class_124.field_1075).method_10978(false))));
	}

	/**
	 * Builds the same tag as createMobTargetCustomData; keeping the target in both places is what
	 * lets readMobTarget fall back to block-entity data.
	 */
	private static class_9279 createBannerBlockEntityData(String mobId) {
		class_2487 tag = new class_2487();
		String normalized = HostileMobUtil.normalizeMobId(mobId);
		if (normalized.isBlank()) {
			normalized = DEFAULT_MOB_ID;
		}
		tag.method_10582(MOB_TARGET_KEY, normalized);
		return class_9279.method_57456(tag);
	}

	private static class_9279 createMobTargetCustomData(String mobId) {
		class_2487 tag = new class_2487();
		String normalized = HostileMobUtil.normalizeMobId(mobId);
		if (normalized.isBlank()) {
			normalized = DEFAULT_MOB_ID;
		}
		tag.method_10582(MOB_TARGET_KEY, normalized);
		return class_9279.method_57456(tag);
	}

	/**
	 * This reader and the two below return a normalized id or "", so values with different casing
	 * are unified and unparsable values read as blank.
	 */
	private static String readMobTargetFromCustomData(class_1799 stack) {
		class_9279 customData = stack.method_57824(class_9334.field_49628);
		if (customData != null && customData.method_57450(MOB_TARGET_KEY)) {
			class_2487 tag = customData.method_57461();
			return HostileMobUtil.normalizeMobId(tag.method_10558(MOB_TARGET_KEY));
		}
		return "";
	}

	private static String readMobTargetFromLegacyComponent(class_1799 stack) {
		if (LEGACY_MOB_TARGET_COMPONENT != null && stack.method_57826(LEGACY_MOB_TARGET_COMPONENT)) {
			return HostileMobUtil.normalizeMobId(stack.method_57825(LEGACY_MOB_TARGET_COMPONENT, ""));
		}
		return "";
	}

	private static String readMobTargetFromBlockEntityData(class_1799 stack) {
		class_9279 blockEntityData = stack.method_57824(class_9334.field_49611);
		if (blockEntityData != null && blockEntityData.method_57450(MOB_TARGET_KEY)) {
			return HostileMobUtil.normalizeMobId(blockEntityData.method_57461().method_10558(MOB_TARGET_KEY));
		}
		return "";
	}

	/**
	 * The fallback is registered first, under "aura_generic" with an empty mob id, so it exists
	 * before any lookup can return it.
	 */
	private static void registerMobAuraEffects(List<String> trackedMobIds) {
		MOB_AURA_EFFECTS.clear();
		FALLBACK_MOB_AURA_EFFECT = class_2378.method_47985(
				class_7923.field_41174,
				BuffBanners.id(AURA_GENERIC_EFFECT_ID),
				new MobAuraEffect("", 0x55CCFF)
		);
		for (String mobId : trackedMobIds) {
			registerMobAuraEffect(mobId);
		}
	}

	/**
	 * Walks every entity type in class_7923.field_41177 and sorts the ids in natural String order.
	 * This fixes the registration order, and so which colliding path gets the hash suffix, for the
	 * same set of entity types.
	 */
	private static List<String> collectTrackableHostileMobIds() {
		List<String> mobIds = new ArrayList<>();
		for (class_1299<?> entityType : class_7923.field_41177) {
			if (!HostileMobUtil.isTrackableHostile(entityType)) {
				continue;
			}
			mobIds.add(HostileMobUtil.mobId(entityType));
		}
		mobIds.sort(Comparator.naturalOrder());
		return mobIds;
	}

	/**
	 * Skips blank and already-registered ids. The effect's int value comes from colorForMobId
	 * through method_7787.
	 */
	private static void registerMobAuraEffect(String mobId) {
		String normalized = HostileMobUtil.normalizeMobId(mobId);
		if (normalized.isBlank() || MOB_AURA_EFFECTS.containsKey(normalized)) {
			return;
		}
		class_6880<class_1291> holder = class_2378.method_47985(
				class_7923.field_41174,
				BuffBanners.id(auraEffectPathFromMobId(normalized)),
				new MobAuraEffect(normalized, HostileMobUtil.colorForMobId(normalized).method_7787())
		);
		MOB_AURA_EFFECTS.put(normalized, holder);
	}

	/**
	 * Always includes the namespace: "minecraft:zombie" gives "buff_minecraft__zombie", and a
	 * blank id gives "buff_unknown".
	 */
	private static String auraEffectPathFromMobId(String mobId) {
		String normalized = HostileMobUtil.normalizeMobId(mobId);
		if (normalized.isBlank()) {
			return AURA_EFFECT_PREFIX + "unknown";
		}

		var location = class_2960.method_60654(normalized);
		String namespace = sanitizePathPart(location.method_12836());
		String path = sanitizePathPart(location.method_12832());
		return AURA_EFFECT_PREFIX + namespace + "__" + path;
	}

	/**
	 * Leaves out the namespace only for minecraft ids: "minecraft:zombie" gives
	 * "mob_banner_zombie", and "foo:bar" gives "mob_banner_foo__bar".
	 */
	private static String bannerItemPathFromMobId(String mobId) {
		String normalized = HostileMobUtil.normalizeMobId(mobId);
		if (normalized.isBlank()) {
			return "mob_banner";
		}
		var location = class_2960.method_60654(normalized);
		String sanitizedPath = sanitizePathPart(location.method_12832());
		if ("minecraft".equals(location.method_12836())) {
			return BANNER_ITEM_PREFIX + sanitizedPath;
		}
		String sanitizedNamespace = sanitizePathPart(location.method_12836());
		return BANNER_ITEM_PREFIX + sanitizedNamespace + "__" + sanitizedPath;
	}

	/**
	 * Keeps a-z, 0-9, '_', '-' and '.' and replaces every other char with '_', one for one, so the
	 * length never changes; "a/b" gives "a_b".
	 */
	private static String sanitizePathPart(String input) {
		StringBuilder builder = new StringBuilder(input.length());
		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			if ((c >= 'a' && c <= 'z')
					|| (c >= '0' && c <= '9')
					|| c == '_'
					|| c == '-'
					|| c == '.') {
				builder.append(c);
			} else {
				builder.append('_');
			}
		}
		return builder.toString();
	}

	/**
	 * The key is built with class_7924.field_41254. The hints "class_2248" and
	 * "world.level.block.Block" are matched against the setter's generic parameter type, and
	 * "method_63500" is the fallback method name.
	 */
	private static class_4970.class_2251 applyBlockRegistryKeyIfPresent(class_4970.class_2251 settings, class_2960 blockId) {
		class_5321<?> key = class_5321.method_29179(class_7924.field_41254, blockId);
		return invokeResourceKeyMutator(
				settings,
				key,
				class_4970.class_2251.class,
				"class_2248",
				"world.level.block.Block",
				"method_63500"
		);
	}

	/**
	 * Same scheme as the block variant, with class_7924.field_41197, the hints "class_1792" and
	 * "world.item.Item", and the fallback name "method_63686".
	 */
	private static class_1792.class_1793 applyItemRegistryKeyIfPresent(class_1792.class_1793 settings, class_2960 itemId) {
		class_5321<?> key = class_5321.method_29179(class_7924.field_41197, itemId);
		return invokeResourceKeyMutator(
				settings,
				key,
				class_1792.class_1793.class,
				"class_1792",
				"world.item.Item",
				"method_63686"
		);
	}

	// Sets the registry key on the settings via reflection when the running game version
	// offers such a setter; otherwise the settings are returned unchanged.
	private static <T> T invokeResourceKeyMutator(
			T settings,
			class_5321<?> key,
			Class<T> ownerType,
			String intermediaryTargetHint,
			String namedTargetHint,
			String intermediaryFallbackMethod
	) {
		// Candidates are public methods that take one class_5321, return the owner type and whose
		// generic parameter names one of the hints. The first candidate that invokes without
		// throwing decides the result; a throwing candidate moves the search on to the next.
		for (Method method : ownerType.getMethods()) {
			if (method.getParameterCount() != 1) {
				continue;
			}
			if (method.getParameterTypes()[0] != class_5321.class) {
				continue;
			}
			if (!ownerType.isAssignableFrom(method.getReturnType())) {
				continue;
			}
			if (!matchesGenericTarget(method, intermediaryTargetHint, namedTargetHint)) {
				continue;
			}
			try {
				Object returned = method.invoke(settings, key);
				// A non-matching return value ends the search with the settings unchanged, without
				// trying the fallback.
				if (!ownerType.isInstance(returned)) {
					return settings;
				}
				return ownerType.cast(returned);
			} catch (ReflectiveOperationException | IllegalArgumentException ignored) {
			}
		}

		// Looks the fallback up by exact name; when it is absent, getMethod throws
		// NoSuchMethodException, which is caught and leaves the settings unchanged.
		try {
			Method fallback = ownerType.getMethod(intermediaryFallbackMethod, class_5321.class);
			if (!ownerType.isAssignableFrom(fallback.getReturnType())) {
				return settings;
			}
			Object returned = fallback.invoke(settings, key);
			if (!ownerType.isInstance(returned)) {
				return settings;
			}
			return ownerType.cast(returned);
		} catch (ReflectiveOperationException | IllegalArgumentException ignored) {
			return settings;
		}
	}

	/**
	 * Matches by type-name text: a parameter typed class_5321<net.minecraft.class_2248> has
	 * "class_2248" in its getTypeName. A raw class_5321 parameter carries no type argument, so it
	 * matches neither hint.
	 */
	private static boolean matchesGenericTarget(Method method, String intermediaryTargetHint, String namedTargetHint) {
		Type[] genericParameters = method.getGenericParameterTypes();
		if (genericParameters.length != 1) {
			return false;
		}
		String typeName = genericParameters[0].getTypeName();
		return typeName.contains(intermediaryTargetHint) || typeName.contains(namedTargetHint);
	}
}
