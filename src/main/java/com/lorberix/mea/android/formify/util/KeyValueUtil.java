/*
 * Linear search for the first pair whose key equals the given key. Returns KeyValuePair.EMPTY
 * rather than null when the list is null or empty, the key is null, or nothing matches.
 */
package com.lorberix.mea.android.formify.util;

import com.lorberix.mea.android.formify.models.KeyValuePair;

import java.util.List;

public final class KeyValueUtil {

    public static KeyValuePair findByKey(List<KeyValuePair> keyValuePairs, String key){
        if(keyValuePairs == null || keyValuePairs.isEmpty() || key == null){
            return KeyValuePair.EMPTY;
        }

        for(KeyValuePair pair : keyValuePairs){
            if(key.equals(pair.getKey())){
                return pair;
            }
        }

        return KeyValuePair.EMPTY;
    }

}
