// Stand-in for the obfuscated div view the error model belongs to; only its type is named.
package u2

interface q_2
