package com.sun.xml.bind.v2.schemagen.a;

/**
 * Adds no methods, but any d_2 can also be used as an a.
 */
public interface d_2
    extends a, com.sun.xml.txw2.TypedXmlWriter
{


}
