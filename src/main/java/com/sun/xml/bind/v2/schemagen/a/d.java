package com.sun.xml.bind.v2.schemagen.a;

/**
 * Adds no methods, but any d can also be used as an a.
 */
public interface d
    extends a, com.sun.xml.txw2.TypedXmlWriter
{


}
