/*
 * Prints smoothed values for three inputs: 3 falls through to the appended 0.2 and prints 0.1,
 * while 7 and 9 print 0.4.
 */
package zalvalix.random.value

object Example {
  def main(args: Array[String]): Unit = {
    val probability = NewProbability[Int](Seq(ExpressionCondition(_ > 5, ExpressionValue(0.8))), 0.5, None)
      .addExpression(ExpressionValue(0.2))
      .withSmoothing(d => d / 2)
    for (element <- Seq(3, 7, 9)) {
      println(s"$element: value ${probability.value(element)}, valueOrDefault ${probability.valueOrDefault(element)}")
    }
  }
}
