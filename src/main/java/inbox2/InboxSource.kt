/*
 * Card source typed to inbox cards, which InboxCardRepository implements.
 */
package inbox2

import cards.CardSource
import inbox.model.InboxCard

interface InboxSource : CardSource<InboxCard>
