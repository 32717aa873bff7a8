// Stand-in for the obfuscated child handle that links a job to its parent.
package Z3

class n_2(@JvmField val parent: a0_2?)
