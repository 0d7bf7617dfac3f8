/*
 * Declares the dress repository as a card source of dress cards.
 */
package dresses

import cards.CardSource
import app.dressesmodel.DressCard

interface DressRepository : CardSource<DressCard>
