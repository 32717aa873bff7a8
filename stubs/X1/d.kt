// Stand-in for the obfuscated disposable: ends a subscription.
package X1

interface d : java.io.Closeable {
    override fun close()
}
