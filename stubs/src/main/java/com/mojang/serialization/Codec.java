// Stand-in for DataFixerUpper's Codec: decodes a value from JSON.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

public interface Codec<A> {
	Codec<Float> FLOAT = JsonElement::getAsFloat;

	A decode(JsonElement json);

	default MapCodec<A> fieldOf(String name) {
		return object -> {
			// Missing keys throw; DataFixerUpper returns an error result instead.
			if (!object.has(name))
				throw new JsonParseException("No key " + name + " in " + object);
			return decode(object.get(name));
		};
	}

	default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
		return object -> object.has(name) ? decode(object.get(name)) : defaultValue;
	}
}
