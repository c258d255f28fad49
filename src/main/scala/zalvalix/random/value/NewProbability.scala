/*
 * Picks a probability for an element from an ordered list of expressions, falling back to a
 * default and optionally applying a smoothing function. The builder methods return changed copies
 * rather than mutating.
 */
package zalvalix.random.value

case class NewProbability[A](expressions: Seq[Expression[A]], defaultValue: Double, smoothing: Option[Double => Double]) {

  def value(element: A): Option[Double] = {
    nonSmoothedValue(element).map(d => smoothing.map(_(d)).getOrElse(d))
  }

  def valueOrDefault(element: A): Double = {
    // The fallback is smoothed too: with default 0.2 and smoothing d => d / 2, an unmatched
    // element gives 0.1, while nonSmoothedValueOrDefault gives 0.2.
    value(element) getOrElse smoothing.map(_(defaultValue)).getOrElse(defaultValue)
  }

  // First expression that yields a value wins
  def nonSmoothedValue(element: A): Option[Double] = {
    expressions.collectFirst(e => e.evaluate(element) match {
      case Some(value) => value
    })
  }

  def nonSmoothedValueOrDefault(element: A): Double = {
    nonSmoothedValue(element) getOrElse defaultValue
  }

  def withSmoothing(smoothF: Double => Double): NewProbability[A] = {
    copy(smoothing = Some(smoothF))
  }

  def addExpression(expression: Expression[A]): NewProbability[A] = {
    // Appended expressions are checked after all existing ones, so they have the lowest priority.
    copy(expressions = this.expressions :+ expression)
  }

  def addExpressions(expressions: Iterable[Expression[A]]): NewProbability[A] = {
    copy(expressions = this.expressions ++ expressions)
  }

  def withDefaultValue(value: Double): NewProbability[A] = {
    copy(defaultValue = value)
  }
}

/**
 * Contravariant in A, so ExpressionValue, an Expression[Any], fits wherever an Expression[A] is
 * expected.
 */
sealed trait Expression[-A] {
  def evaluate(element: A): Option[Double]
}
case class ExpressionValue(value: Double) extends Expression[Any] {
  override def evaluate(element: Any): Option[Double] = Some(value)
}
case class ExpressionCondition[A](condition: A => Boolean, follow: Expression[A]) extends Expression[A] {
  /**
   * A false condition yields None without evaluating follow.
   */
  override def evaluate(element: A): Option[Double] = if(condition(element)) follow.evaluate(element) else None
}
