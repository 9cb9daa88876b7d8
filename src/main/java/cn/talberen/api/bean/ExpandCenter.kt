/*
 * Gson-built response holding exactly five tiers as separate fields rather than a list.
 */
package cn.talberen.api.bean

/** The five tiers: the people each needs and the daily views it gives. */
class ExpandCenter(
    val level1: Level, val level2: Level, val level3: Level, val level4: Level, val level5: Level
) {
    class Level(val people: Int, val times: Int)
}
