/*
 * Shared constants: paging sizes, a default sort value and a key name.
 */
package com.app.argo.common

const val FIRST_PAGE_SIZE = 45
const val PAGE_SIZE = 15

const val DEFAULT_ORDER_BY = ""

const val INVOICE_ID = "invoice_id"
