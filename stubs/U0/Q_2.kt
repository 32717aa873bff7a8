// Stand-in for an obfuscated calendar style part held by ViewStateHolder; only its type is named.
package U0

class Q_2
