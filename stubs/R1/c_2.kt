// Stand-in for an obfuscated type taken by ViewStateHolder's first constructor; only its type is named.
package R1

class c_2
