// Stand-in for an obfuscated type taken by ViewStateHolder's first constructor; only its type is named.
package c2

class e_2
