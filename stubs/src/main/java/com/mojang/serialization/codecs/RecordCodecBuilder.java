// Stand-in for DataFixerUpper's RecordCodecBuilder: builds a record codec from field codecs.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.Products;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
	public final MapCodec<F> codec;

	public RecordCodecBuilder(MapCodec<F> codec) {
		this.codec = codec;
	}

	public static <O> Codec<O> create(Function<Instance<O>, ? extends MapCodec<O>> builder) {
		MapCodec<O> record = builder.apply(new Instance<>());
		// Unlike DataFixerUpper's codec, this one only decodes, and JSON that is not an object
		// throws.
		return json -> record.decode(json.getAsJsonObject());
	}

	public static final class Instance<O> {
		public <T1> Products.P1<O, T1> group(RecordCodecBuilder<O, T1> first) {
			return new Products.P1<>(first.codec);
		}

		public <T1, T2> Products.P2<O, T1, T2> group(RecordCodecBuilder<O, T1> first, RecordCodecBuilder<O, T2> second) {
			return new Products.P2<>(first.codec, second.codec);
		}
	}
}
