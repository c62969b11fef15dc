/*
 * Holds a DescribeCertificateAuthority request together with its operation and client. It exposes
 * the send as a suspend function of a CoroutineScope that returns the operation's typed response.
 */
package aws.sdk.kotlin.services.acmpca

import aws.sdk.kotlin.services.acmpca.model.DescribeCertificateAuthorityRequest
import aws.sdk.kotlin.services.acmpca.model.DescribeCertificateAuthorityResponse
import aws.smithy.kotlin.runtime.http.operation.SdkHttpOperation
import aws.smithy.kotlin.runtime.http.operation.roundTrip
import kotlinx.coroutines.CoroutineScope

/**
 * Sends [request] through [operation] using the HTTP handler of [client].
 */
class DefaultAcmPcaClientDescribeCertificateAuthorityInlinedWithRootTraceSpanClosure(
    private val operation: SdkHttpOperation<DescribeCertificateAuthorityRequest, DescribeCertificateAuthorityResponse>,
    private val client: DefaultAcmPcaClient,
    private val request: DescribeCertificateAuthorityRequest,
) : suspend (CoroutineScope) -> DescribeCertificateAuthorityResponse {
    override suspend fun invoke(scope: CoroutineScope): DescribeCertificateAuthorityResponse {
        // Errors from the round trip are not caught here, so any exception it throws propagates to
        // whoever invokes this object.
        return operation.roundTrip(client.client, request)
    }
}
