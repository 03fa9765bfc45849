package com.lorberix.android.network.converter;

import java.lang.reflect.Type;

/**
 * Interface to mark a class which will take on the task to convert given data type from/to JSON.
 */
public interface MTSConverter {
	/**
	 * Content type of parameters.
	 *
	 * @return content type name
	 */
	String getContentType();

	/**
	 * Converts a POJO to a JSON string representation of that POJO
	 *
	 * @param objectToConvert POJO of object to be converted into JSON
	 * @return JSON String of the intended POJO to be converted
	 */
	String toJson(Object objectToConvert);

	/**
	 * Converts a JSON string to an object of the given type.
	 *
	 * @param jsonString JSON string to convert
	 * @param type       Type of object to be formed from the JSON string
	 * @param <T>        The object type for which is wanted to be a POJO object
	 * @return returns an object of POJO type <b>T</b>
	 * @throws MTSConversionException in case of a conversion failure
	 */
	<T> T fromJson(String jsonString, Type type) throws MTSConversionException;
}
