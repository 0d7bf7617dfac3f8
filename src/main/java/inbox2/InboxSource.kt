package inbox2

import t20.InboxCard
import z10.CardSource

/**
 * Card source fixed to InboxCard, so implementations can be swapped behind this type.
 */
interface InboxSource : CardSource<InboxCard>
