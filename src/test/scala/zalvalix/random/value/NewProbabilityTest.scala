/*
 * Tests that NewProbability returns the first expression that yields a value, applies smoothing
 * only through the smoothed accessors, and that its builders return changed copies without
 * altering the instance they were called on.
 */
package zalvalix.random.value

import org.junit.Assert.assertEquals
import org.junit.Test

class NewProbabilityTest {
  private val overFive = ExpressionCondition[Int](_ > 5, ExpressionValue(0.75))
  private val base = NewProbability[Int](Seq(overFive), 0.5, None)

  @Test def firstYieldingExpressionWins(): Unit = {
    // For 3 the outer condition holds but the nested one does not, so evaluation falls through to
    // 0.25, as it does for -1.
    val p = NewProbability[Int](Seq(ExpressionCondition[Int](_ > 0, overFive), ExpressionValue(0.25)), 0.5, None)
    assertEquals(Seq(Some(0.75), Some(0.25), Some(0.25)), Seq(7, 3, -1).map(p.value))
  }

  @Test def emptyListGivesNoneAndDefault(): Unit = {
    val p = NewProbability[Int](Seq(), 0.5, None)
    assertEquals(None, p.value(7))
    assertEquals(0.5, p.valueOrDefault(7), 0)
  }

  @Test def smoothingAppliesToValueOnly(): Unit = {
    val p = base.withSmoothing(_ * 2)
    assertEquals(Some(1.5), p.value(7))
    assertEquals(Some(0.75), p.nonSmoothedValue(7))
  }

  @Test def defaultIsSmoothedOnlyByValueOrDefault(): Unit = {
    val p = base.withSmoothing(_ * 2)
    // Input 3 matches no expression, so the 0.5 default is doubled to 1.0 here but returned
    // unchanged below.
    assertEquals(1.0, p.valueOrDefault(3), 0)
    assertEquals(0.5, p.nonSmoothedValueOrDefault(3), 0)
  }

  @Test def buildersAppendAndLeaveOriginal(): Unit = {
    val added = base.addExpression(ExpressionValue(0.25))
    assertEquals(Seq(Some(0.75), Some(0.25)), Seq(7, 3).map(added.value))
    val many = base.addExpressions(Seq(ExpressionValue(0.125), ExpressionValue(1)))
    assertEquals(Seq(Some(0.75), Some(0.125)), Seq(7, 3).map(many.value))
    assertEquals(0.25, base.withDefaultValue(0.25).valueOrDefault(3), 0)
    // The returned copy is discarded, showing that base keeps no smoothing.
    base.withSmoothing(_ * 2)
    assertEquals(Some(0.75), base.value(7))
    assertEquals(0.5, base.valueOrDefault(3), 0)
  }
}
