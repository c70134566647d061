// Stand-in for the data-transport library's CCT backend factory (the upload backend named "cct").
package com.google.android.datatransport.cct;

import unnamed.BackendCreationContext;
import unnamed.BackendInstance;

public class CctBackendFactory {
    public BackendInstance create(BackendCreationContext context) {
        return new BackendInstance(context);
    }
}
