// Stand-in for the Branch attribution SDK (see Branch): a session error.
package io.branch.referral

class BranchError(val message: String)
