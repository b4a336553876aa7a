/*
 * A global loot modifier that, once its conditions pass, adds one stack of a configured item to
 * the generated loot with a configured probability. Its codec reads the conditions, an item field
 * and an optional chance that defaults to 1.0.
 */
package net.mcreator.crackerswitherstormelixir.loot;

import com.google.common.base.Suppliers;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.function.Supplier;

import javax.annotation.Nonnull;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;
import net.minecraftforge.registries.ForgeRegistries;

public class CommandBreakerInjectionModifier extends LootModifier {

    /**
     * The codec is memoized, so it is built on the first get() and the same instance is reused
     * afterwards.
     */
    public static final Supplier<Codec<CommandBreakerInjectionModifier>> CODEC = Suppliers.memoize(() ->
            RecordCodecBuilder.create(codecConsumer -> codecStart(codecConsumer).and(codecConsumer.group(
                    ForgeRegistries.ITEMS.getCodec().fieldOf("item").forGetter(m -> m.item),
                    Codec.FLOAT.optionalFieldOf("chance", 1.0F).forGetter(m -> m.chance)
            )).apply(codecConsumer, CommandBreakerInjectionModifier::new)));

    private final Item item;
    private final float chance;

    protected CommandBreakerInjectionModifier(LootItemCondition[] conditionsIn, Item item, float chance) {
        super(conditionsIn);
        this.item = item;
        this.chance = chance;
    }

    @Nonnull
    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        // A null item adds nothing, and the loot passes through unchanged.
        if (item != null) {
            // A random value from the context is compared with chance. With chance 0.25, a roll of
            // 0.1 adds the item and a roll of 0.6 does not.
            if (context.m_230907_().m_188501_() < chance) {
                generatedLoot.add(new ItemStack(item));
            }
        }
        // The incoming list itself is returned, with at most one stack added.
        return generatedLoot;
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC.get();
    }
}
