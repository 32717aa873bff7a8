/*
 * Three visibility states: VISIBLE, INVISIBLE and GONE.
 */
package divmodel

enum class Visibility { VISIBLE, INVISIBLE, GONE }
