// Stand-in for an obfuscated type taken by ViewStateHolder's first constructor; only its type is named.
package U0

class Q_2
