/*
 * Declares an empty model type with no fields, constructors or methods of its own.
 */
package com.calrolia.mobile.data.model;

public class RsItemResponse {

}
