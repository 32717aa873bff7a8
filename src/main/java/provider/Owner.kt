/*
 * Holds the loader reference it was built with.
 */
package provider

import viewbind.LoaderRef

class Owner(val loaderRef: LoaderRef)
