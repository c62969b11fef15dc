/*
 * Defers one GetPolicy call: the constructor stores the operation, client and request, and invoke
 * performs the round trip and returns the response.
 */
package aws.sdk.kotlin.services.acmpca

import aws.sdk.kotlin.services.acmpca.model.GetPolicyRequest
import aws.sdk.kotlin.services.acmpca.model.GetPolicyResponse
import aws.smithy.kotlin.runtime.http.operation.SdkHttpOperation
import aws.smithy.kotlin.runtime.http.operation.roundTrip
import kotlinx.coroutines.CoroutineScope

/**
 * Sends [request] through [operation] using the HTTP handler of [client].
 */
class DefaultAcmPcaClientGetPolicyInlinedWithRootTraceSpanClosure(
    private val operation: SdkHttpOperation<GetPolicyRequest, GetPolicyResponse>,
    private val client: DefaultAcmPcaClient,
    private val request: GetPolicyRequest,
) : suspend (CoroutineScope) -> GetPolicyResponse {
    override suspend fun invoke(scope: CoroutineScope): GetPolicyResponse {
        // Sends through the HTTP client held by the given DefaultAcmPcaClient, the same one every
        // invoke uses.
        return operation.roundTrip(client.client, request)
    }
}
