// Stand-in for DataFixerUpper's Products: groups of record fields, applied to a constructor.
package com.mojang.datafixers;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public interface Products {
	record P1<O, T1>(MapCodec<T1> t1) {
		public <T2, T3> P3<O, T1, T2, T3> and(P2<O, T2, T3> rest) {
			return new P3<>(t1, rest.t1(), rest.t2());
		}
	}

	record P2<O, T1, T2>(MapCodec<T1> t1, MapCodec<T2> t2) {
	}

	record P3<O, T1, T2, T3>(MapCodec<T1> t1, MapCodec<T2> t2, MapCodec<T3> t3) {
		/**
		 * Ignores the instance argument, which DataFixerUpper uses to combine the fields.
		 */
		public MapCodec<O> apply(RecordCodecBuilder.Instance<O> instance, Function3<T1, T2, T3, O> constructor) {
			return object -> constructor.apply(t1.decode(object), t2.decode(object), t3.decode(object));
		}
	}

	interface Function3<T1, T2, T3, R> {
		R apply(T1 t1, T2 t2, T3 t3);
	}
}
