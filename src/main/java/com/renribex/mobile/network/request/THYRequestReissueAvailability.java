/*
 * Sends a GET request for reissue flight availability. The path segment comes from the operation
 * type. The query parameters are copied by reflection from each field of the availability model
 * that carries a Gson @SerializedName annotation. The reply is parsed as THYResponseAvailability.
 */
package com.renribex.mobile.network.request;

import com.google.gson.annotations.SerializedName;
import com.renribex.mobile.models.ReissueOperationType;
import com.renribex.mobile.network.request.model.THYRequestModelReissueAvailability;
import com.renribex.mobile.network.response.THYResponseAvailability;

import java.lang.reflect.Field;

public class THYRequestReissueAvailability extends THYBaseRequest<THYResponseAvailability> {

    private final ReissueOperationType operationType;

    public THYRequestReissueAvailability(THYRequestModelReissueAvailability availability, ReissueOperationType operationType) {
        this.operationType = operationType;

        // getDeclaredFields returns only fields declared on the model's own class, so inherited
        // fields are never sent. Its order is not guaranteed by the JVM, so the order of the query
        // parameters may vary.
        final Field[] fields = availability.getClass().getDeclaredFields();
        for (Field field : fields) {
            SerializedName annotation = field.getAnnotation(SerializedName.class);
            if (annotation != null) {
                field.setAccessible(true);
                try {
                    // The annotation value is the parameter name and String.valueOf gives the
                    // value, so a field annotated "name" that holds ABC adds name=ABC, and a null
                    // field is sent as "null".
                    addQueryParam(annotation.value(), String.valueOf(field.get(availability)));
                } catch (IllegalAccessException e) {
                    getClass().getSimpleName();
                } finally {
                    // Access is turned back off in finally, whether or not the read succeeded.
                    field.setAccessible(false);
                }
            }
        }
    }

    @Override
    protected final Class<THYResponseAvailability> getResponseClass() {
        return THYResponseAvailability.class;
    }

    @Override
    public final int getMethod() {
        return Method.GET;
    }

    @Override
    protected final String getPath() {
        return "/flight/" + operationType.getType() + "/availability.json";
    }
}
