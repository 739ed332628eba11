// Stand-in for an interface of an outside analytics SDK that can't be had here; nothing calls its
// members, so it has none.
package com.weltetia.jdma.minterface;

public interface e {
}
