// Stand-in for the obfuscated view handed to attach handlers.
package X1

interface A_2
