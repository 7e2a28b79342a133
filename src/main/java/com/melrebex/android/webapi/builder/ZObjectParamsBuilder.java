/*
 * Binds the self type so the shared setters return this builder, and adds nothing else.
 */
package com.melrebex.android.webapi.builder;

public class ZObjectParamsBuilder extends ParamsBuilder<ZObjectParamsBuilder> {
}
