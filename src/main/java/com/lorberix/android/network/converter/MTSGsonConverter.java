package com.lorberix.android.network.converter;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * A {@link MTSConverter} which uses GSON for serialization to and from JSON.
 */
public final class MTSGsonConverter implements MTSConverter {

	/**
	 * Gson instance used for conversion.
	 */
	private final Gson gson;

	/**
	 * Public constructor.
	 */
	public MTSGsonConverter() {
		gson = new Gson();
	}

	/**
	 * Public constructor.
	 *
	 * @param gson the gson instance to use
	 */
	public MTSGsonConverter(final Gson gson) {
		this.gson = gson;
	}

	/**
	 * Converts a JSON string to an object of the given type.
	 *
	 * @param jsonString JSON string to convert
	 * @param type       Type of object to be formed from the JSON string
	 * @param <T>        The object type for which is wanted to be a POJO object
	 * @return returns an object of POJO type <b>T</b>
	 * @throws MTSConversionException in case of a conversion failure
	 */
	@Override
	public final <T> T fromJson(final String jsonString, final Type type)
			throws MTSConversionException {
		try {
			// Null or empty input returns null instead of throwing.
			return gson.fromJson(jsonString, type);
		} catch (JsonParseException e) {
			throw new MTSConversionException(e);
		}
	}

	/**
	 * Converts a POJO to a JSON string representation of that POJO.
	 *
	 * @param objectToConvert POJO of object to be converted into JSON
	 * @return JSON String of the intended POJO to be converted
	 */
	@Override
	public final String toJson(final Object objectToConvert) {
		return gson.toJson(objectToConvert);
	}

	/**
	 * Content type of parameters.
	 *
	 * @return content type name
	 */
	@Override
	public final String getContentType() {
		// Advertises UTF-8 JSON as the payload type.
		return "application/json; charset=UTF-8";
	}

}
