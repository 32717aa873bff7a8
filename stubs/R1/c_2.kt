// Stand-in for an obfuscated calendar style part held by ViewStateHolder; only its type is named.
package R1

class c_2
