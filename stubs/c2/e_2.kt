// Stand-in for an obfuscated calendar style part held by ViewStateHolder; only its type is named.
package c2

class e_2
