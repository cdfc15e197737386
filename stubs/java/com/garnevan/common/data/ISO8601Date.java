package com.garnevan.common.data;

import com.squareup.moshi.JsonQualifier;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the chat SDK (not served): Moshi qualifier for a Long epoch-millisecond time that
 * travels in JSON as an ISO-8601 UTC string. GarneVanClient registers the converter.
 */
@JsonQualifier
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
public @interface ISO8601Date {
}
