// Stand-in for the obfuscated visibility action a tracker follows for a view.
package x3

class C6
