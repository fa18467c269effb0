/*
 * Constants that re-export six ObjectIdentifier values from ObjectIdentifiers under the same
 * names, so implementers can refer to them unqualified.
 */
package com.app.sdk;

public interface ConverterConstants {
    ObjectIdentifier CONVERTER_1= ObjectIdentifiers.CONVERTER_1;
    ObjectIdentifier CONVERTER_2= ObjectIdentifiers.CONVERTER_2;
    ObjectIdentifier CONVERTER_3= ObjectIdentifiers.CONVERTER_3;
    ObjectIdentifier CONVERTER_4= ObjectIdentifiers.CONVERTER_4;

    ObjectIdentifier CONVERTER_6= ObjectIdentifiers.CONVERTER_6;
    ObjectIdentifier CONVERTER_5= ObjectIdentifiers.CONVERTER_5;
}
